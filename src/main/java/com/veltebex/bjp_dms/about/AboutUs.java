/*
 * Shows a static about screen: onCreate inflates the layout, then setupToolbar fills the toolbar
 * title and turns the toolbar image into a back arrow.
 */
package com.veltebex.bjp_dms.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

public class AboutUs extends AppCompatActivity {

    /**
     * Finds the toolbar views by id in the inflated layout, so it must run after setContentView.
     * The title here is a literal string, while the sibling screens use string resources.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbar(){

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo=(ImageView) findViewById(R.id.toolbar_logo);

        if(mTitle!=null)
            mTitle.setText("About Us");

        if(logo!=null)
            logo.setImageResource(R.drawable.ic_back);


        // Tapping the arrow image acts like the system back key, which by default finishes this
        // screen.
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
        setContentView(R.layout.activity_about_us);
        setupToolbar();
    }
}
