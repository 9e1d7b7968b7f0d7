/*
 * Shows one entry of FacebookFeedActivity's static item list on its own screen, with its name,
 * text and drawable image. onCreate sets the layout and toolbar and reads the "position" extra. It
 * then makes sure the shared list is filled through loadItems, picks the entry and lets
 * populateViews fill the views. With no extras, only the toolbar is shown.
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
import com.veltebex.bjp_dms.utility.AppController;

public class FacebookDetailActivity extends AppCompatActivity {

    TextView toolbarTitle;

    ImageView itemImage;
    TextView nameText;
    TextView tweetText;

    FacebookItem item;

    /**
     * Taken from the AppController singleton when the activity object is constructed, which is
     * before onCreate runs.
     */
    ImageLoader imageLoader;

    public FacebookDetailActivity() {
        imageLoader = AppController.getInstance().getImageLoader();
    }

    /**
     * Binds the shared toolbar layout, titles it with the details string and turns the logo into a
     * back arrow whose tap runs onBackPressed.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);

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
     * Expects item to be set already, which is why onCreate calls it only after the lookup; the
     * image comes from a drawable resource id.
     */
    private void populateViews() {
        itemImage = (ImageView) findViewById(R.id.imageview);
        nameText = (TextView) findViewById(R.id.name);
        tweetText = (TextView) findViewById(R.id.tweet);

        nameText.setText(item.getName());
        tweetText.setText(item.getText());
        itemImage.setImageResource(item.getImage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_detail);
        setupToolbar();

        Bundle extras = getIntent().getExtras();
        // Without extras, the method returns before item is looked up, so populateViews never runs
        // and item stays null.
        if (extras == null) {
            return;
        }
        // getInt returns 0 if "position" is missing. The static list is loaded here too when
        // this screen is re-created in a new process, and the index must be below its size of 8.
        int position = extras.getInt("position");

        FacebookFeedActivity.loadItems();
        item = FacebookFeedActivity.items.get(position);

        populateViews();
    }
}
