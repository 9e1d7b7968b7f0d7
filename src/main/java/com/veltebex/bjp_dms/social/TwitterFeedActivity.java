/*
 * Shows sample tweets in a two-column grid. onCreate sets the layout, sets up the RecyclerView and
 * only then the toolbar. loadTweets fills the static list once with two entries, and the adapter
 * gets that same list. The list is public and static, so TweetDetailActivity can read an entry by
 * position.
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
import com.veltebex.bjp_dms.model.Tweet;

import java.util.ArrayList;

public class TwitterFeedActivity extends AppCompatActivity {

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

    private TwitterFeedAdapter adapter;

    /**
     * Null until loadTweets runs, and it lasts for the process, so later instances of this screen
     * reuse it.
     */
    public static ArrayList<Tweet> tweets;

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_tweet);
        if(null != recyclerView) {
            recyclerView.setHasFixedSize(true);
        }
        // Two columns, so the two sample tweets fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        loadTweets();
        adapter = new TwitterFeedAdapter(this,tweets);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Add sample tweets
     */
    private void loadTweets() {
        if(null == tweets) {
            tweets = new ArrayList<>();

            tweets.add(new Tweet("1", "Service", R.drawable.user_profile));
            tweets.add(new Tweet("2", "Movies", R.drawable.user_profile));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_feed);
        setupRecyclerView();
        setupToolbar();
    }
}
