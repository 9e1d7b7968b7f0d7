/*
 * Loads events from a remote API with Volley, filters them and shows them through EventAdapter.
 * onCreate sets the layout, toolbar and recycler view, then creates the data helper before
 * fetchEvents, because the response handler uses it both to parse items and to read the saved user
 * id. The list is static and also serves as the request tag, so a new fetch can cancel requests
 * from an earlier screen instance before it clears the list. On success each item is parsed into a
 * Page, kept or dropped by the visibility rule and the adapter is notified. Success and error both
 * hide the progress bar.
 */
package com.veltebex.bjp_dms.event;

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

public class EventsActivity extends AppCompatActivity {

    /**
     * Static, so it is shared across instances and read by EventAdapter through the reference
     * passed in setupRecyclerView.
     */
    public static List<Page> eventList = new ArrayList();
    private EventAdapter adapter;
    AppDataHelper dataHelper;
    RecyclerView recyclerView;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        ImageView logoImageView = (ImageView) findViewById(R.id.toolbar_logo);

        if (titleTextView != null) {
            titleTextView.setText(R.string.event);
        }
        if (logoImageView != null) {
            logoImageView.setImageResource(R.drawable.ic_back);
        }
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Reuses the notification layout's recycler view id, matching the activity_notification layout
     * set in onCreate.
     */
    private void setupRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Notification);

        if (null != recyclerView) {
            recyclerView.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new EventAdapter(EventsActivity.this, eventList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Looks the progress bar up on each call, so the current layout must contain
     * R.id.progress_bar.
     */
    public void showProgress(boolean visibility) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        if (visibility) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupToolbar();
        setupRecyclerView();
        dataHelper = new AppDataHelper(this);
        fetchEvents();
    }

    public void fetchEvents() {

        showProgress(true);
        JSONObject obj = new JSONObject();

        try {
            obj.put("isActive", true);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // A load still pending from this screen before a rotation is cancelled, so its answer
        // does not fill the list a second time.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(eventList);
        // Emptied before queuing, so the response appends to a fresh list.
        eventList.clear();

        // Api
        final JsonObjectRequest eventsRequest = new JsonObjectRequest(Request.Method.GET, "http://records.example/app.php/api/events", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);

                        Log.d("Member-log", response + "");
                        try {
                            // A missing "response" or "items" key throws JSONException, which is
                            // caught below and keeps whatever was added before it.
                            JSONObject jsonObject = (JSONObject) response.get("response");
                            JSONArray jsonArray = (JSONArray) jsonObject.get("items");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(k);
                                Page page = dataHelper.parseNotice(jsonObject1);
                                Log.d("Log", page.getTitle() + "");

                                // The user is optional on a page, so the id is logged only when a
                                // user is present.
                                if (page.getUser() != null)
                                    Log.d("User id", page.getUser().getId() + "");
                                Log.d("User idSaved", dataHelper.getPref("id") + "");
                                // published events are shown to everyone, others only to their own user
                                if (page.isApproved()) {
                                    eventList.add(page);
                                } else if (page.getUser() != null) {
                                    // Requires the saved "id" preference to hold a decimal integer
                                    // for parseInt. Example with a saved id of "42": an unapproved
                                    // page by user 42 is added, one by user 7 is dropped, and one
                                    // with no user is dropped.
                                    if (page.getUser().getId() == Integer.parseInt(dataHelper.getPref("id"))) {
                                        eventList.add(page);
                                    }
                                }
                                // Notifying inside the loop refreshes the rows once per parsed
                                // item, even when the item was filtered out.
                                adapter.notifyDataSetChanged();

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
                        showProgress(false);


                    }
                });

        // The tag is the list object that the cancelAll call at the start of the next fetch
        // matches.
        eventsRequest.setTag(eventList);
        VolleySingleton.getInstance(this).addToRequestQueue(eventsRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
