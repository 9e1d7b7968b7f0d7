/*
 * Lists members returned by a search service and lets the user narrow them by department or
 * location. onCreate finds the views, wires the search box and floating action buttons, and
 * attaches adapters that share the static members, departments and locations lists. It then starts
 * three Volley requests: departments, locations and an unfiltered member search. Each request is
 * tagged with the list it fills, so a new one first cancels pending requests with that tag, clears
 * the list, and later appends parsed entries from its response. Typing, picking a filter entry or
 * resetting all call searchMembers, and the detail screen reads members by tapped position.
 */
package com.veltebex.bjp_dms.users;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Badge;
import com.veltebex.bjp_dms.model.Category;
import com.veltebex.bjp_dms.model.Meta;
import com.veltebex.bjp_dms.model.Notice;
import com.veltebex.bjp_dms.model.Option;
import com.veltebex.bjp_dms.model.Step;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends AppCompatActivity implements FilterSelectListener {
    private UserListAdapter membersAdapter;
    private FilterAdapter locationAdapter;
    private FilterAdapter departmentAdapter;

    AppDataHelper userParser;
    RecyclerView membersList;
    RecyclerView locationsList;
    RecyclerView departmentList;

    int pageSize=5;
    int page=0;
    int offset=0;
    boolean showFilters = true;
    boolean loading=false;
    boolean hasMore=false;
    public boolean refreshing=false;
    public boolean searching=false;
    /**
     * Set by onFilterSelected and cleared by the reset button; searchMembers sends an id only
     * while its flag is true.
     */
    boolean filterByDepartment = false;
    boolean filterByLocation = false;
    FrameLayout overlay;
    FrameLayout filterBox;
    /**
     * Static so UserDetailActivity can read the entry at a tapped position; the list object also
     * serves as the Volley tag for member searches.
     */
    public static List<Meta> members = new ArrayList<>();
    /**
     * Shared with the filter adapters as their data and used as the request tags for their loads.
     */
    public static List<Option> departments = new ArrayList<>();
    public static List<Option> locations = new ArrayList<>();
    public static List<Object> unusedObjects = new ArrayList<>();
    public static List<Notice> unusedLocationItems = new ArrayList<>();
    RelativeLayout departmentBox;
    RelativeLayout locationBox;
    RelativeLayout mainFabBox;
    RelativeLayout resetBox;
    FloatingActionButton locationFab;
    FloatingActionButton departmentFab;
    FloatingActionButton resetFab;
    TextView locationHeading;
    TextView departmentHeading;
    FloatingActionButton mainFab;
    Animation fabOpenAnim;
    Animation fabCloseAnim;
    /**
     * True while the filter button menu is open; flipped by the main button and set false by
     * hideFilterOverlay.
     */
    Boolean fabMenuOpen = false;
    Animation rotateAntiClockwiseAnim;
    Animation rotateClockwiseAnim;
    SearchView searchView;
    public static List<Step> unusedRoles = new ArrayList<>();
    public static List<Object> unusedEntries = new ArrayList<>();
    public static List<Badge> unusedBadges = new ArrayList<>();
    public static List<Category> unusedStatuses = new ArrayList<>();
    /**
     * Kept after a reset, but sent only while filterByLocation or filterByDepartment is true.
     */
    int locationId;
    int departmentId;
    private void setupPlaceholder(){

    }
    @SuppressLint("ResourceAsColor")
    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView title = (TextView)findViewById(R.id.toolbar_title);
        ImageView logo = (ImageView)findViewById(R.id.toolbar_logo);
        if(title != null){
            title.setText(R.string.userlist);
        }
        if(logo != null){
            logo.setImageResource(R.drawable.ic_back);
        }
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Each adapter gets the static list object itself, so clearing or appending to that list and
     * notifying the adapter changes the rows. The filter adapters get type 1 for locations and 2
     * for departments, the numbers that onFilterSelected and showFilter test.
     */
    private void setupRecyclerViews() {
        membersList = (RecyclerView) findViewById(R.id.recyclerView_AllMembers);
        membersList.setHasFixedSize(true);
        LinearLayoutManager membersLayout = new LinearLayoutManager(getApplicationContext());
        membersList.setLayoutManager(membersLayout);
        membersList.setItemAnimator(new DefaultItemAnimator());
        membersAdapter = new UserListAdapter(this,members);
        membersList.setAdapter(membersAdapter);

        locationsList = (RecyclerView) findViewById(R.id.locationsList);
        locationsList.setHasFixedSize(true);
        LinearLayoutManager locationsLayout = new LinearLayoutManager(getApplicationContext());
        locationsList.setLayoutManager(locationsLayout);
        locationsList.setItemAnimator(new DefaultItemAnimator());
        locationAdapter = new FilterAdapter(this,locations,this,1);
        locationsList.setAdapter(locationAdapter);

        departmentList = (RecyclerView) findViewById(R.id.departmentlist);
        departmentList.setHasFixedSize(true);
        LinearLayoutManager departmentsLayout = new LinearLayoutManager(getApplicationContext());
        departmentList.setLayoutManager(departmentsLayout);
        departmentList.setItemAnimator(new DefaultItemAnimator());
        departmentAdapter = new FilterAdapter(this,departments,this,2);
        departmentList.setAdapter(departmentAdapter);

    }
    /**
     * Finds the search box, filter buttons, overlay and filter panel, loads the four animations
     * and wires the listeners. It also creates userParser, which every response handler uses.
     */
    private void setupControls() {
        locationFab = (FloatingActionButton)findViewById(R.id.fabLocation);
        departmentFab = (FloatingActionButton)findViewById(R.id.fabDept);
        resetFab = (FloatingActionButton)findViewById(R.id.fabReset);
        locationHeading = (TextView)findViewById(R.id.locationHeading);
        departmentHeading = (TextView)findViewById(R.id.deptHeading);
        mainFab = (FloatingActionButton)findViewById(R.id.fab);
        departmentBox = (RelativeLayout)findViewById(R.id.fabDeptBox);
        resetBox = (RelativeLayout)findViewById(R.id.fabREsetBox);
        locationBox = (RelativeLayout)findViewById(R.id.fabLocationBox);
        overlay = (FrameLayout)findViewById(R.id.overlay);
        filterBox = (FrameLayout)findViewById(R.id.filterBox);
        mainFabBox = (RelativeLayout)findViewById(R.id.fabMainBox);
        fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateAntiClockwiseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anitclockwise);
        rotateClockwiseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        searchView = (SearchView)findViewById(R.id.search_view);
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        userParser = new AppDataHelper(this);

        // Both callbacks return false, leaving SearchView its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty box passes an empty but non-null string, which searchMembers treats as
                // text, unlike the null that the filter and reset paths pass.
                searchMembers(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }
        });


        // Toggles the menu of three filter buttons; the closing branch does the same steps as
        // hideFilterOverlay.
        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenuOpen) {
                    departmentBox.startAnimation(fabCloseAnim);
                    locationBox.startAnimation(fabCloseAnim);
                    resetBox.startAnimation(fabCloseAnim);

                    fabMenuOpen = false;
                    // Clickability follows fabMenuOpen, so the three buttons take taps only while
                    // the menu is open.
                    locationFab.setClickable(false);
                    departmentFab.setClickable(false);
                    resetFab.setClickable(false);
                    overlay.setVisibility(View.GONE);

                } else {
                    overlay.setVisibility(View.VISIBLE);
                    locationBox.startAnimation(fabOpenAnim);
                    departmentBox.startAnimation(fabOpenAnim);
                    resetBox.startAnimation(fabOpenAnim);
                    fabMenuOpen = true;
                    locationFab.setClickable(true);
                    departmentFab.setClickable(true);
                    resetFab.setClickable(true);
                }
            }
        });

        // Closes the menu and opens the filter panel on the department list (type 2); the location
        // button below does the same with type 1.
        departmentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideFilterOverlay();
                overlay.setVisibility(View.GONE);
                showFilter(2);

            }
        });
        locationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterOverlay();
                overlay.setVisibility(View.GONE);
                showFilter(1);
            }
        });

        resetFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterOverlay();
                overlay.setVisibility(View.GONE);
                // Only the flags are cleared; searchMembers(null) then sends just isActive and
                // drops any text in the search box.
                filterByDepartment = false;
                filterByLocation = false;
                searchMembers(null);
            }
        });


    }
    /**
     * Both filter adapters call this: type 2 sets the department filter and any other type sets
     * the location filter. The other filter keeps its state, so choosing a department while a
     * location is set sends both ids. The search text is not sent.
     */
    @Override
    public void onFilterSelected(Object item, int type) {

        // Both adapters are built on Option lists, so the item is always an Option here.
        Option selected = (Option) item;
        filterBox.setVisibility(View.GONE);
        if(type == 2) {
            filterByDepartment = true;
            departmentId = selected.getId();
            searchMembers(null);
            // Both branches of the conditional give "", so the title is a comma followed by the
            // name, e.g. "Sales" gives ",Sales"; the location branch below builds it the same way.
            setTitle((filterByLocation?"":"") + "," + selected.getName());

        }
        else{
            locationId = selected.getId();
            filterByLocation = true;
            setTitle((filterByDepartment?"":"") + "," + selected.getName());
            searchMembers(null);
        }
    }
    /**
     * A null text searches without a path segment; otherwise the text is encoded with Uri.encode
     * and appended, e.g. "ram kumar" becomes "ram%20kumar".
     */
    public void searchMembers(String searchText){
        showProgress(true);
        String url = "";
        if(searchText != null){
            url = "https://staff-portal.example/app.php/api/user/search/"+Uri.encode(searchText);
        }
        else{
            url = "https://staff-portal.example/app.php/api/user/search";
        }
        // The body always has isActive true and adds department and location only when their flags
        // are set, e.g. a department filter of 4 alone gives {"isActive":true,"department":4}.
        JSONObject params = new JSONObject();
        try {
            params.put("isActive", true);
            if(filterByDepartment){
                params.put("department",departmentId);
            }
            if (filterByLocation){
                params.put("location",locationId);
            }

        } catch (JSONException e) {
            // A JSON error here is only printed; the request still goes out with whatever fields
            // were put.
            e.printStackTrace();
        }
        // A search still pending is cancelled, so only this one's answer fills the list.
        VolleySingleton.getInstance(UserListActivity.this).getRequestQueue().cancelAll(members);
        // Clearing and notifying before the request removes the old results from the screen while
        // the new search runs.
        members.clear();
        membersAdapter.notifyDataSetChanged();

        // A POST carrying the JSON body built above.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showProgress(false);
                Log.d("Member-log","" + response);
                try {
                    // Expects an object under "response" holding an "items" array; each entry is
                    // parsed by parseAdminUser and appended to members. If parsing fails partway,
                    // the entries added so far stay in the list.
                    JSONObject responseObject= (JSONObject)  response.get("response");
                    JSONArray items = (JSONArray) responseObject.get("items");
                    for(int i = 0; i < items.length(); i++) {
                        JSONObject item = (JSONObject) items.get(i);
                        Meta user = userParser.parseAdminUser(item);
                        Log.d("Log","" + user.getFullName());
                        membersAdapter.notifyDataSetChanged();
                        Log.d("User-Images: ",user.getImageUrl()+"***************************");
                        members.add(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("User-log ","error***************************");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress bar is hidden and the list stays
                // empty.
                showProgress(false);
            }
        });
        // Volley's cancelAll matches tags by identity, so this exact list object is what the
        // cancel call above must pass.
        jsonObjectRequest.setTag(members);
        VolleySingleton.getInstance(UserListActivity.this).addToRequestQueue(jsonObjectRequest);

    }
    /**
     * One progress bar serves all three loads, so whichever response comes first hides it, even
     * while others are pending.
     */
    public void showProgress(boolean show) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Type 1 shows the location list and heading; any other value shows the department ones. Each
     * branch hides the other pair, so the panel shows one list at a time.
     */
    public void showFilter(int type){
        filterBox.setVisibility(View.VISIBLE);
        if(type  == 1) {
            Log.d("Filter","dept");
            departmentList.setVisibility(View.GONE);
            departmentHeading.setVisibility(View.GONE);
            locationHeading.setVisibility(View.VISIBLE);
            locationsList.setVisibility(View.VISIBLE);
        }else{

            departmentHeading.setVisibility(View.VISIBLE);
            locationHeading.setVisibility(View.GONE);
            locationsList.setVisibility(View.GONE);
            departmentList.setVisibility(View.VISIBLE);
            Log.d("Filter","dept");
        }
    }
    /**
     * The View parameter gives this method the signature of a layout onClick handler; frameClick
     * below has the same form.
     */
    public void cancelFilter(View view){
        hideFilterOverlay();

        overlay.setVisibility(View.GONE);
        filterBox.setVisibility(View.GONE);
    }
    /**
     * Hides the soft keyboard using the decor view's window token; nothing happens if the activity
     * or its window is null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * On a touch up or move while an EditText has focus, and that view's class is not under
     * android.webkit, the keyboard is hidden if the touch falls outside that field. The event is
     * always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if ( v == null || (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_MOVE) || !(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit.")) {
            // leave the keyboard as it is
        } else {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Raw screen position minus the field's screen origin gives a position relative to the
            // field, and adding left and top moves it into the parent's coordinates used by
            // getLeft and getRight. For example, raw x 500 with the field at screen x 100 and left
            // 40 gives x 440.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        return super.dispatchTouchEvent(event);
    }
    public void frameClick(View view){

        hideFilterOverlay();
        overlay.setVisibility(View.GONE);
    }
    /**
     * GET with an empty JSON body. The response must hold the array directly under "response", not
     * nested in an "items" object as in the member search. Each entry is parsed by parseNamedItem.
     */
    public void loadLocations(){
        showProgress(true);
        String mainUrl = "https://staff-portal.example/app.php/api/location";
        JSONObject params = new JSONObject();
        // A load still pending from this screen before a rotation is cancelled, so its answer
        // does not fill the list a second time; the same holds for departments.
        VolleySingleton.getInstance(UserListActivity.this).getRequestQueue().cancelAll(locations);
        locations.clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mainUrl,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showProgress(false);
                Log.d("Member-log","" + response);
                try {
                    JSONArray items = (JSONArray) response.get("response");
                    for(int i = 0; i < items.length(); i++) {
                        JSONObject item = (JSONObject) items.get(i);
                        Option location = userParser.parseNamedItem(item);
                        Log.d("Log","" + location.getName());
                        locationAdapter.notifyDataSetChanged();
                        locations.add(location);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("User-log ","error***************************");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
            }
        });
        jsonObjectRequest.setTag(locations);
        VolleySingleton.getInstance(UserListActivity.this).addToRequestQueue(jsonObjectRequest);

    }
    /**
     * Same steps as loadLocations, but for the department endpoint, list and adapter, tagged with
     * the departments list.
     */
    public void loadDepartments(){
        showProgress(true);
        String mainUrl = "https://staff-portal.example/app.php/api/department";
        JSONObject params = new JSONObject();
        VolleySingleton.getInstance(UserListActivity.this).getRequestQueue().cancelAll(departments);
        departments.clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mainUrl,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showProgress(false);
                Log.d("Member-log","" + response);
                try {
                    JSONArray items = (JSONArray) response.get("response");
                    for(int i = 0; i < items.length(); i++) {
                        JSONObject item = (JSONObject) items.get(i);
                        Option department = userParser.parseNamedItem(item);
                        Log.d("Log","" + department.getName());
                        departmentAdapter.notifyDataSetChanged();
                        departments.add(department);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("User-log ","error***************************");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
            }
        });
        jsonObjectRequest.setTag(departments);
        VolleySingleton.getInstance(UserListActivity.this).addToRequestQueue(jsonObjectRequest);

    }
    /**
     * Closes the filter button menu: it hides the overlay, plays the close animation on the three
     * button boxes, makes the buttons unclickable and clears fabMenuOpen.
     */
    public void hideFilterOverlay(){

        overlay.setVisibility(View.GONE);
        locationBox.startAnimation(fabCloseAnim);
        departmentBox.startAnimation(fabCloseAnim);
        resetBox.startAnimation(fabCloseAnim);

        fabMenuOpen = false;
        locationFab.setClickable(false);
        departmentFab.setClickable(false);
        resetFab.setClickable(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Order matters: setupControls creates the views and userParser that the listeners and
     * responses use, and setupRecyclerViews creates the adapters before the three loads notify
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        setupToolbar();
        setupControls();
        setupPlaceholder();
        setupRecyclerViews();
        loadDepartments();
        loadLocations();
        searchMembers(null);
    }
}
