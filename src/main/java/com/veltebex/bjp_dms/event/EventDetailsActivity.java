/*
 * Shows the details of one event: a toolbar with a back icon, an image and six text views.
 * onCreate sets up the toolbar and then checks the launching intent. With no extras it returns,
 * leaving the views at their layout defaults. With extras it reads the position extra and calls
 * bindViews, which copies name, creator, organizer, place, city and date from the EventDetail into
 * their views and sets the image from its resource id.
 */
package com.veltebex.bjp_dms.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.EventDetail;

public class EventDetailsActivity extends AppCompatActivity {

    /**
     * Source of every value that bindViews shows, so it has to be set before bindViews runs.
     */
    EventDetail event;
    TextView nameView, createdByView, organizerView, placeView, dateView, cityView;
    ImageView imageView;


    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar_home);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        final ImageView logoImageView = (ImageView) findViewById(R.id.toolbar_logo);

        if (titleTextView != null) {
            titleTextView.setText(R.string.eventnotification);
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
     * Looks up and fills the views in one pass, so it must run after setContentView.
     */
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.imageview_event);
        nameView = (TextView) findViewById(R.id.event_name);
        createdByView = (TextView) findViewById(R.id.texview_Createdby);
        organizerView = (TextView) findViewById(R.id.textviewEventorginizer);
        placeView = (TextView) findViewById(R.id.textviewplace);
        cityView = (TextView) findViewById(R.id.textviewcity);
        dateView = (TextView) findViewById(R.id.textviewdatee);
        dateView.setText(event.getDate());
        cityView.setText(event.getCity());
        placeView.setText(event.getPlace());
        organizerView.setText(event.getOrganizer());
        createdByView.setText(event.getCreatedBy());
        nameView.setText(event.getName());
        imageView.setImageResource(event.getImageResource());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        setupToolbar();
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is bound, and only the toolbar and the layout's default content
        // are shown.
        if (extras == null) {
            return;
        }
        extras.getInt("position");
        bindViews();
    }

}
