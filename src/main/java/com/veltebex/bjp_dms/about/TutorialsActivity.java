/*
 * Plays bundled tutorial videos. onCreate sets up the toolbar, sizes the VideoView to the screen
 * and fills a ListView with six titles. Tapping a title maps its position to a raw video resource,
 * sets it on the VideoView, attaches the shared MediaController and starts playback. onPause
 * pauses the video only on versions before N.
 */
package com.veltebex.bjp_dms.about;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltebex.bjp_dms.R;

import java.util.ArrayList;

public class TutorialsActivity extends AppCompatActivity {

    VideoView videoView;
    ListView listView;
    ArrayList<String> videoTitles;
    ArrayAdapter adapter;
    DisplayMetrics metrics;
    /**
     * Created once in onCreate and attached again on each tap, so every video shares the same
     * playback controls.
     */
    MediaController mediaController;


    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo = (ImageView) findViewById(R.id.toolbar_logo);

        if (mTitle != null)
            mTitle.setText(R.string.tutorial);

        if (logo != null)
            logo.setImageResource(R.drawable.ic_back);


        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        setupToolbar();

        videoView = (VideoView) findViewById(R.id.videoview);
        listView = (ListView) findViewById(R.id.lvideo);

        //Creating MediaController
        mediaController = new MediaController(this);

        // Reads the display size in pixels and sets it as the VideoView's minimum size, so the
        // view asks for at least the whole screen; the parent layout can still limit it.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        videoView.setMinimumWidth(width);

        videoView.setMinimumHeight(height);

        // Titles appear in insertion order, so list position 0 is the first title; the switch
        // below relies on this order to pick the video.
        videoTitles = new ArrayList<>();
        videoTitles.add("First Tutorial");
        videoTitles.add("Second Tutorial");
        videoTitles.add("Third Tutorial");
        videoTitles.add("four Tutorial");
        videoTitles.add("Five Tutorial");
        videoTitles.add("Six Tutorial");

        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, videoTitles);
        listView.setAdapter(adapter);

// ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 4 map to video1 through video5, and position 5 maps to video1
                // again. Each URI is built from the package name and the raw resource id. Any
                // other position leaves the previously set video in place.
                switch (position) {
                    case 0:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
                        break;
                    case 1:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2));
                        break;
                    case 2:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video3));
                        break;
                    case 3:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video4));
                        break;
                    case 4:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video5));
                        break;
                    case 5:
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
                        break;
                }

                // Attaching the controller and starting run on every tap, so choosing a title
                // plays the newly set video at once.
                videoView.setMediaController(mediaController);
                //start the video
                videoView.requestFocus();
                videoView.start();

            }

        });


    }

    /**
     * Like onRestart, onResume and onStart below, it only calls through to the superclass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //WhenActivityInvisible
    @Override
    protected void onPause() {
        super.onPause();
        // Below API 24 the video is paused when the screen leaves the foreground; from API 24 on,
        // this method leaves playback as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();
        }
    }

    // WhenActivityRestart
    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
