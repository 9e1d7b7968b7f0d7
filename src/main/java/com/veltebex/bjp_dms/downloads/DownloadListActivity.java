/*
 * Loads a download list from a remote API with Volley and shows it through DownloadAdapter.
 * onCreate sets the layout, toolbar and recycler view, then creates the data helper and starts
 * fetchDownloads. The helper must exist before any response arrives, because the success listener
 * parses each item with it. The list is a static field, so the adapter and any class reading
 * DownloadListActivity.downloadList share one copy that outlives this activity instance. Each
 * fetch shows the progress bar, cancels earlier requests tagged with that list, clears the list
 * and queues a GET. The success handler refills the list, and both the success and the error
 * handler hide the progress bar.
 */
package com.veltebex.bjp_dms.downloads;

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
import com.veltebex.bjp_dms.model.Profile;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListActivity extends AppCompatActivity {

    /**
     * Static, and also the Volley request tag, so cancelAll with this same object reaches requests
     * queued by an earlier instance of the screen.
     */
    public static List<Profile> downloadList = new ArrayList();
    private DownloadAdapter adapter;
    AppDataHelper dataHelper;
    RecyclerView recyclerView;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        ImageView logoImageView = (ImageView) findViewById(R.id.toolbar_logo);

        if (titleTextView != null) {
            titleTextView.setText(R.string.downloadmemberlist);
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
     * setHasFixedSize tells RecyclerView that item changes do not change its own size, so it can
     * skip a full relayout when items change.
     */
    private void setupRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_downloadlistmember);

        if (null != recyclerView) {
            recyclerView.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new DownloadAdapter(DownloadListActivity.this, downloadList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        setupToolbar();
        setupRecyclerView();
        dataHelper = new AppDataHelper(this);
        fetchDownloads(null);
    }

    public void fetchDownloads(String title) {

        showProgress(true);
        JSONObject obj = new JSONObject();

        try {
            obj.put("isActive",true);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // A load still pending from this screen before a rotation is cancelled, so its answer
        // does not fill the list a second time.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(downloadList);
        // Emptied before the new request is queued, so a response only ever appends to a fresh
        // list.
        downloadList.clear();

        // Api
        final JsonObjectRequest downloadsRequest = new JsonObjectRequest(Request.Method.GET,"http://records.example/app.php/api/downloads",null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);

                        Log.d("Member-log", response + "");
                        try {
                            // The expected shape is an object whose "response" member holds an
                            // "items" array. A missing key throws JSONException, which is caught
                            // below, ends the loop and keeps any items already added.
                            JSONObject jsonObject = (JSONObject) response.get("response");
                            JSONArray jsonArray = (JSONArray) jsonObject.get("items");
                            // Each element becomes a Profile through the data helper and is
                            // appended in the order the server sent it.
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(k);
                                Profile download = dataHelper.parseDocument(jsonObject1);
                                Log.d("Log", download.getName() + "");
                                adapter.notifyDataSetChanged();
                                downloadList.add(download);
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

        // The tag is the list object itself, which is what the cancelAll call at the start of each
        // fetch matches against.
        downloadsRequest.setTag(downloadList);
        VolleySingleton.getInstance(this).addToRequestQueue(downloadsRequest);
    }
    /**
     * Looks the progress bar up on every call instead of caching it, so the current layout must
     * contain R.id.progress_bar.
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
    public void onBackPressed() {
        super.onBackPressed();
    }
}
