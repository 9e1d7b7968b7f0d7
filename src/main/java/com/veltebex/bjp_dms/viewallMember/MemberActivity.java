/*
 * Lets the user look up members with a ten-character query and lists the matches. Typing in the
 * SearchView calls searchMembers, which cancels any pending request, empties the list and posts a
 * JSON body to the member search endpoint. Each entry under response.items becomes an Article
 * through AppDataHelper.parseMember and is appended. The static members list is shared:
 * MemberAdapter renders that same list object, and DetailsActivity reads a tapped row from it by
 * position, so its contents must stay put while the details screen is open. onCreate must inflate
 * the layout before any setup step looks up views.
 */
package com.veltebex.bjp_dms.viewallMember;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.model.Badge;
import com.veltebex.bjp_dms.model.Category;
import com.veltebex.bjp_dms.model.Notice;
import com.veltebex.bjp_dms.model.Step;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends AppCompatActivity {

    private MemberAdapter adapter;
    /**
     * Static so DetailsActivity can reach it by index. It outlives this activity and keeps the
     * last search's results until the next search clears it. It also serves as the Volley request
     * tag.
     */
    public static List<Article> members= new ArrayList<>();
    RecyclerView recyclerView;
    SearchView searchView;

    public static List<Object> pendingObjects = new ArrayList<>();
    public static List<Notice> memberAssemblies = new ArrayList<>();
    public static List<Step> memberConstituencies = new ArrayList<>();
    public static List<Object> bufferedObjects = new ArrayList<>();
    public static List<Badge> memberCastes = new ArrayList<>();
    public static List<Category> memberCategories = new ArrayList<>();
    /**
     * Assigned after the setup calls but before any search can answer, since the response handler
     * toggles it.
     */
    TextView noResultsText;

    /**
     * Created in setupSearch. The response handler parses each member through it, so setupSearch
     * must run before any search is sent.
     */
    AppDataHelper memberSession;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbarlanguage = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbarlanguage);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolbarLogoIcon = (ImageView) findViewById(R.id.toolbar_logo);

        if (toolbarTitle != null) {
            toolbarTitle.setText(R.string.memberlist);
        }
        if (toolbarLogoIcon != null) {
            toolbarLogoIcon.setImageResource(R.drawable.ic_back);

        }

        // The toolbar back arrow acts like the system back key and closes this screen.
        toolbarLogoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_AllMembers);

        if (recyclerView != null) {

            recyclerView.setHasFixedSize(true);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter gets the static list itself, not a copy, so adding to members and
            // calling notifyDataSetChanged is how new rows appear.
            adapter = new MemberAdapter(MemberActivity.this,members);
            recyclerView.setAdapter(adapter);

        }

    }

    private void setupSearch() {

        searchView = (SearchView) findViewById(R.id.search_view);
        // Shown expanded, so the query field is visible without tapping the search icon first.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        memberSession = new AppDataHelper(MemberActivity.this);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Search starts once a full 10-digit number has been typed
                if(newText.length() == 10){
                    searchMembers(newText);
                }
                // Returning false lets the SearchView carry on with its default handling, such as
                // suggestions.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

        });


    }

    private void initPlaceholder() {
    }

    public void searchMembers(String searchQuery) {

        // The spinner appears at once. Every path below turns it off again: success, error and a
        // null query.
        showProgress(true);

        if (searchQuery != null) {

            // The query is percent-encoded into one path segment.
            String url = "https://members.example/app.php/api/member/search/"+Uri.encode(searchQuery);

            JSONObject dataToPost = new JSONObject();

            try {

                // The body is always {"verified": true}; the query itself travels only in the URL.
                dataToPost.put("verified", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A search still pending is cancelled, so only this one's answer fills the list.
            VolleySingleton.getInstance(MemberActivity.this).getRequestQueue().cancelAll(members);
            members.clear();
            // The adapter is told at once, so old rows vanish while the new request is in flight.
            adapter.notifyDataSetChanged();

            JsonObjectRequest requestData = new JsonObjectRequest(
                    JsonObjectRequest.Method.POST,
                    url,
                    dataToPost,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            showProgress(false);

                            JSONArray results = null;

                            try {

                                // A missing response or items key throws JSONException. The catch
                                // below logs it and leaves whatever members were already added.
                                JSONObject data = (JSONObject) jsonObject.get("response");
                                results = (JSONArray) data.get("items");

                                // An empty items array shows the no-results text; any entry hides
                                // it.
                                if(results.length()>0){
                                    noResultsText.setVisibility(View.GONE);
                                }
                                else{
                                    noResultsText.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0; i < results.length(); i++) {

                                    noResultsText.setVisibility(View.GONE);

                                    JSONObject object = (JSONObject) results.get(i);
                                    Article member = memberSession.parseMember(object);
                                    Log.d("Log",""+member.getName());


                                    members.add(member);
                                    // Notified after each item, so rows appear as they are parsed.
                                    adapter.notifyDataSetChanged();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("User-log ","error***************************");
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            // A network or server error only hides the spinner. The list stays
                            // empty after the clear above.
                            showProgress(false);

                        }
                    }
            );

            // Tagged with the same list object that cancelAll uses above, which is what lets a
            // later search cancel this one.
            requestData.setTag(members);
            VolleySingleton.getInstance(MemberActivity.this).addToRequestQueue(requestData);

        }

        else {

            // Reached from onCreate, which calls searchMembers(null) before any query exists.
            showProgress(false);
        }

    }

    public void showProgress(boolean shouldShow) {
        ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the soft keyboard of the given activity using its decor view's window token. It does
     * nothing when the activity, window or decor view is null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null &&activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    int pageSize = 5, currentPage = 0, loadedCount = 0;
    boolean canLoadMore = true, isSearching = false, isLoading = false;

    // Hides the keyboard when a touch lands outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Only finished touches or drags on a focused EditText count; web view inputs are skipped.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates so it can be
            // compared with getLeft and getRight. Example: a view with left 20 drawn at screen x
            // 100 and a touch at raw x 50 give 50 + 20 - 100 = -30, which is below 20, so the
            // keyboard hides.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                hideKeyboard(this);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the helpers below look up their views.
        setContentView(R.layout.activity_view_all_member);
        setupToolbar();
        setupSearch();

        initPlaceholder();
        setupRecyclerView();

        noResultsText = (TextView) findViewById(R.id.search_text);


        // With a null query this only flashes the spinner. No request is sent, and the list keeps
        // whatever the last search in this process left in it.
        searchMembers(null);
    }
}
