/*
 * Shows one item chosen by the "position" and "type" extras. Type 2 reads from
 * NotificationActivity.notifications, type 1 from EventsActivity.eventList, and type 3 from
 * DownloadListActivity.downloadList. onCreate resolves the item and shows image and video controls
 * for types 1 and 2, or a download button for type 3. It then calls populateDetails to fill the
 * text fields and the toolbar title. Type 1, 2 or 3 sets exactly one of notification and
 * downloadItem, and backClicks opens the link of whichever one is set.
 */
package com.veltebex.bjp_dms.notification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Page;
import com.veltebex.bjp_dms.model.Profile;
import com.veltebex.bjp_dms.downloads.DownloadListActivity;
import com.veltebex.bjp_dms.event.EventsActivity;
import com.veltebex.bjp_dms.utility.AppController;

public class NotificationDetailActivity extends AppCompatActivity {
    TextView toolbarTitle ,pendingApprovalText;
    TextView nameText ,cityText ,dateText ,descriptionText ,timeText;
    NetworkImageView thumbnail;
    /**
     * Initialized when the activity object is constructed; the thumbnail needs it to fetch and
     * cache its image.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * 1 means event, 2 notification, 3 download, matching the lists that onCreate reads.
     */
    int itemType;
    Page notification;
    VideoView videoView;
    ImageButton videoButton;
    RelativeLayout mediaBox;
    Profile downloadItem ;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolbarLogo = (ImageView) findViewById(R.id.toolbar_logo);

        if (toolbarLogo != null) {
            toolbarLogo.setImageResource(R.drawable.ic_back);
        }

        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Needs itemType and the matching item resolved first. Types other than 3 read notification,
     * while type 3 reads downloadItem.
     */
    private void populateDetails() {
        nameText = (TextView) findViewById(R.id.textview1);
        descriptionText = (TextView) findViewById(R.id.textview2);
        dateText = (TextView) findViewById(R.id.textview3);
        timeText = (TextView) findViewById(R.id.textview4);
        cityText = (TextView) findViewById(R.id.textview5);

        if (itemType != 3 ){
            nameText.setText(notification.getTitle());
            dateText.setText(notification.getDate());
            cityText.setText(notification.getCity());
            descriptionText.setText(notification.getDescription());
            timeText.setText(notification.getTime());
            // The toolbar title is cut to 10 characters once the title exceeds 25. A 30-character
            // title shows characters 0 to 9, and a 25-character title shows in full.
            if ( notification.getTitle().length()<= 25){
                toolbarTitle.setText(notification.getTitle());
            } else {
                toolbarTitle.setText(notification.getTitle().substring(0, 10));
            }
        } else {
            // Download items show their name, date and document type, the last one in the
            // description field; the city and time fields keep their layout defaults.
            nameText.setText(downloadItem.getName());
            dateText.setText(downloadItem.getDate());
            descriptionText.setText(downloadItem.getDocumentType());

            if ( downloadItem.getName().length() <= 25){
                toolbarTitle.setText(downloadItem.getName());
            } else {
                toolbarTitle.setText(downloadItem.getName().substring(0,10));
            }
        }
    }
    // Opens the link of the notification or of the download item externally.
    public void backClicks(View view) {
        // For notifications and events the image URL is the link that opens. ACTION_VIEW lets the
        // system choose an app to handle the URI.
        if (notification != null && notification.getImageUrl()!=null ) {
            String downloadUrl = notification.getImageUrl();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(downloadUrl));
            startActivity(browserIntent);
        }
        if (downloadItem != null && downloadItem.getFileUrl()!= null){
            String downloadUrl = downloadItem.getFileUrl();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(downloadUrl));
            startActivity(browserIntent);
        }
    }
    public void playVideo() {
        // Draws the video surface above the window so other views do not hide it while playing.
        videoView.setZOrderOnTop(true);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // Runs only from the video button listener, which onCreate sets only when the video URL is
        // non-null.
        String videoUrl = notification.getVideoUrl();
        Uri uri = Uri.parse(videoUrl);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        setupToolbar();
        String imageUrl;
        thumbnail = (NetworkImageView) findViewById(R.id.image);
        mediaBox = (RelativeLayout) findViewById(R.id.mediaBox);
        videoButton = (ImageButton) findViewById(R.id.videobt);
        videoView = (VideoView) findViewById(R.id.video);
        pendingApprovalText = (TextView) findViewById(R.id.pendingApproval);

        Bundle bundle = getIntent().getExtras();
        // Without extras it returns after the view lookups but before any item or text is filled
        // in, so the layout defaults stay.
        if ( bundle == null) return;
        // getInt returns 0 for a missing key, so a missing position selects the first entry.
        int index = bundle.getInt("position");
        itemType = bundle.getInt("type");
        if ( itemType == 2) {
            notification = NotificationActivity.notifications.get(index);
        } else if ( itemType == 1) {
            notification = EventsActivity.eventList.get(index);

            // Events that are not approved show the pending-approval label; approved ones hide it.
            if ( notification.isApproved() == false) {
                pendingApprovalText.setVisibility(View.VISIBLE);
            } else {
                pendingApprovalText.setVisibility(View.GONE);
            }
        } else if (itemType == 3) {
            downloadItem = DownloadListActivity.downloadList.get(index);
        }
        // show Media fields only for Events and Notifications
        if ( itemType == 1 || itemType == 2) {
            // download and Media button logic
            if (notification.getImageUrl() != null) {
                // The image and video checks are independent, so both can show, and the media box
                // becomes visible when either URL is present.
                mediaBox.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.VISIBLE);
                imageUrl = notification.getImageUrl();
                thumbnail.setImageUrl(imageUrl, imageLoader);
            }
            if (notification.getVideoUrl() != null) {
                mediaBox.setVisibility(View.VISIBLE);
                videoButton.setVisibility(View.VISIBLE);
                videoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo();
                    }
                });
            }
        } else {
            // show just download
            mediaBox.setVisibility(View.GONE);
            // Only type 3 reaches this branch, so the download button appears only for download
            // items.
            Button download = (Button) findViewById(R.id.download);
            download.setVisibility(View.VISIBLE);
        }
        // Runs last because it reads the item resolved above and the toolbar title view found by
        // setupToolbar.
        populateDetails();
    }
}
