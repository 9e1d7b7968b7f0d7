/*
 * Shows notifications fetched from the server with a Volley GET request and parsed into Page
 * objects. onCreate inflates the layout, sets up the toolbar and the RecyclerView, creates the
 * data helper, and then starts the load. The static notifications list is shared state. The
 * adapter holds this same list instance, so items added in the response listener show up once the
 * adapter is notified. NotificationDetailActivity also reads entries from it by position.
 * dataHelper is created before loadNotifications runs, so it is set by the time the response
 * listener uses it.
 */
package com.veltebex.bjp_dms.notification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Page;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView recyclerView ;
    AppDataHelper dataHelper ;
    /**
     * Static, so it outlives any one activity instance, and the tap position passed to the detail
     * screen indexes into it. Clearing or reordering it changes which entry a stored position
     * points to.
     */
    public static List<Page> notifications = new ArrayList<>();
    private NotificationAdapter adapter;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolBarLogo = (ImageView) findViewById(R.id.toolbar_logo);

        if (toolBarTitle != null) {
            toolBarTitle.setText(R.string.notification);
        }
        if (toolBarLogo != null) {
            toolBarLogo.setImageResource(R.drawable.ic_back);
        }

        toolBarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView_Notification);
        if (recyclerView!=null) {
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager lLayout;
            lLayout = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(lLayout);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter stores this list reference, so getItemCount follows whatever the load
            // adds or clears.
            adapter = new NotificationAdapter(this, notifications);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the progress bar, empties the shared list, and queues a request tagged with that list
     * object. The tag lets the next call find and cancel the request.
     */
    public void loadNotifications(String tag) {
        showProgress(true);
        JSONObject obj = new JSONObject();
        try {
            obj.put("isActive", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A load still pending, e.g. from this screen before a rotation, is cancelled, so its
        // answer does not fill the list a second time.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(notifications);
        // From here until a response arrives, the list and any detail lookup by position see no
        // entries.
        notifications.clear();

        // GET with a null body, so the request carries no JSON payload.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                "https://portal.example/app.php/api/notification",
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        showProgress(false);
                        Log.d("Member-log", ""+response);
                        try {
                            // Expects a response shaped as {"response": {"items": [...]}}. A
                            // missing key makes get throw JSONException, which the catch below
                            // handles.
                            JSONObject obj = (JSONObject) response.get("response");
                            JSONArray result = (JSONArray) obj.get("items");

                            // Each item is parsed by the data helper and appended in server order,
                            // so list positions match array indexes.
                            for (int i = 0; i <result.length() ; i++) {
                                JSONObject pageObj = (JSONObject) result.get(i);
                                Page page = dataHelper.parseNotice(pageObj);
                                Log.d("Log", ""+page.getTitle());
                                adapter.notifyDataSetChanged();
                                notifications.add(page);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("User-log ", "error***************************");
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the progress bar is hidden, and the list stays
                        // empty from the clear above.
                        showProgress(false);
                    }
                });

        // Volley's cancelAll(tag) cancels queued requests whose tag is that same object. Because
        // the list is static, every instance of this screen uses one shared tag.
        jsonRequest.setTag(notifications);
        VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);

    }
    /**
     * Looks the progress bar up on each call and expects the layout to contain it.
     */
    public void showProgress(boolean loading){
        ProgressBar progressbar;
        progressbar = (ProgressBar) findViewById(R.id.progress_bar);
        progressbar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupToolbar();
        setupRecyclerView();
        dataHelper = new AppDataHelper(this);
        loadNotifications(null);
    }
}
