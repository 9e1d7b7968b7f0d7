/*
 * Shows one tweet from TwitterFeedActivity's static list, chosen by the "position" extra, with the
 * name, the text and a profile image in a circular view. The toolbar uses the same back-arrow
 * pattern as the feed screens. Unlike the Facebook detail screen, it reads the list directly
 * without loading it, so TwitterFeedActivity must already have filled it in the same process.
 */
package com.veltebex.bjp_dms.social;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Tweet;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;

public class TweetDetailActivity extends AppCompatActivity {

    TextView nameText;
    TextView tweetText;
    TextView toolbarTitle;
    ImageLoader imageLoader;
    CircularNetworkImageView profileImage;
    Tweet tweet;

    public TweetDetailActivity() {
        // Fetched from the AppController singleton at construction, before any view exists.
        imageLoader = AppController.getInstance().getImageLoader();

    }

    /**
     * Sets the details title and a back-arrow logo whose tap runs onBackPressed.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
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

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Needs tweet to be assigned first; the profile image is set from a drawable resource id
     * rather than a network address.
     */
    private void populateViews() {
        profileImage = (CircularNetworkImageView) findViewById(R.id.imageview);
        nameText = (TextView) findViewById(R.id.name);
        tweetText = (TextView) findViewById(R.id.tweet);

        nameText.setText(tweet.getName());
        tweetText.setText(tweet.getText());
        profileImage.setImageResource(tweet.getImage());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_detail);
        setupToolbar();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        int position = extras.getInt("position");

        // getInt gives 0 when "position" is missing, and the index must be below the list size,
        // which is 2 after loadTweets.
        tweet = TwitterFeedActivity.tweets.get(position);

        populateViews();
    }
}
