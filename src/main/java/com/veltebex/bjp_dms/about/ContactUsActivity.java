/*
 * Shows the contact-us layout under the app's custom toolbar, whose title comes from a string
 * resource and whose logo view works as a back button.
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

/**
 * Static screen; it only sets the toolbar title and a back icon over the activity_contact_us
 * layout.
 */
public class ContactUsActivity extends AppCompatActivity {

    @SuppressLint("ResourceAsColor")
    private void setupToolbar(){

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo=(ImageView) findViewById(R.id.toolbar_logo);

        if(mTitle!=null)
            mTitle.setText(R.string.contactus);

        if(logo!=null)
            logo.setImageResource(R.drawable.ic_back);


        // Tapping the logo goes back as the system back key would, leaving this screen.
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
        setContentView(R.layout.activity_contact_us);
        // setupToolbar finds its views by id, so it must run after setContentView has inflated the
        // layout; before that the lookups find nothing.
        setupToolbar();
    }
}
