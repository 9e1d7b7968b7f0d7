/*
 * Shows one leader's photo, name and post. onCreate inflates the layout and toolbar, reads the
 * "position" extra, takes that entry from MlaMpActivity.leaders, and only then calls bindLeader.
 * The screen therefore relies on the static list having been filled, and ordered as it was in the
 * tapped list.
 */
package com.veltebex.bjp_dms.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Leader;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.CircularImageView;

public class MlaMpDetailsActivity extends AppCompatActivity {

    TextView nameView, postView, titleView;
    /**
     * Fetched from the application singleton when the activity object is constructed, before
     * onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    CircularImageView memberImage;
    Leader leader;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        titleView = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo = (ImageView) findViewById(R.id.toolbar_logo);

        if (titleView != null)
            titleView.setText(R.string.details);

        if (logo != null)
            logo.setImageResource(R.drawable.ic_back);


        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Must run after leader is set, because it fills the image, name and post views from that
     * object.
     */
    private void bindLeader() {

        memberImage = (CircularImageView) findViewById(R.id.imageview_member);
        nameView = (TextView) findViewById(R.id.name);
        postView = (TextView) findViewById(R.id.post);

        nameView.setText(leader.getName());
        postView.setText(leader.getPost());
        memberImage.setImageResource(leader.getImageResId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mla_mp_details);
        setupToolbar();

        Bundle bundle = getIntent().getExtras();

        // Without extras the method returns before binding, so the layout's default contents stay.
        // Bundle.getInt yields 0 for a missing key, so a bundle without position selects the first
        // leader.
        if (bundle != null) {
            int position = bundle.getInt("position");
            leader = MlaMpActivity.leaders.get(position);
        } else {
            return;
        }
            bindLeader();
    }
        @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
