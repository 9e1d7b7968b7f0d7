/*
 * Shows a two-column grid of Facebook-style posts built from a hard-coded list. onCreate sets the
 * layout and then the toolbar, whose back icon closes the screen. It then sets up the
 * RecyclerView, where loadItems fills the static list once and the adapter receives that same
 * list. The list is public and static, so FacebookDetailActivity can look up an entry by its grid
 * position, and it lasts as long as the process.
 */
package com.veltebex.bjp_dms.social;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import java.util.ArrayList;

public class FacebookFeedActivity extends AppCompatActivity
{


    @SuppressLint("ResourceAsColor")
    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolbarLogoInteractive = (ImageView) findViewById(R.id.toolbar_logo);

        if(toolbarTitle != null) {
            toolbarTitle.setText(R.string.details);
        }
        if(toolbarLogoInteractive != null) {
            toolbarLogoInteractive.setImageResource(R.drawable.ic_back);
        }

        toolbarLogoInteractive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private RecyclerView recyclerView;

    private FacebookFeedAdapter adapter;

    /**
     * Null until loadItems runs; FacebookDetailActivity indexes into this same list with the
     * tapped position.
     */
    public static ArrayList<FacebookItem> items;

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_fb);
        if(null != recyclerView) {
            // Tells the RecyclerView that changes to its items do not change its own size.
            recyclerView.setHasFixedSize(true);
        }
        // Two columns, so the eight items form four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        loadItems();
        // The adapter keeps this list reference instead of a copy.
        adapter = new FacebookFeedAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Add items
     */
    static void loadItems() {
        if(null == items) {
            items = new ArrayList<>();

            items.add(new FacebookItem("1", "Service", R.drawable.images9));
            items.add(new FacebookItem("2", "Movies", R.drawable.images13));
            items.add(new FacebookItem("1", "Service", R.drawable.images10));
            items.add(new FacebookItem("2", "Movies", R.drawable.images12));
            items.add(new FacebookItem("1", "Service", R.drawable.images11));
            items.add(new FacebookItem("2", "Movies", R.drawable.images13));
            items.add(new FacebookItem("1", "Service", R.drawable.images11));
            items.add(new FacebookItem("2", "Movies", R.drawable.images9));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_feed);
        setupToolbar();
        setupRecyclerView();
    }
}
