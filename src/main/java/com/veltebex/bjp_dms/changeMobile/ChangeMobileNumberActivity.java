/*
 * Shows a form with three mobile number fields and a change button under a toolbar whose logo acts
 * as a back button. onCreate inflates the layout first, then sets up the toolbar, then binds the
 * views, because both setup steps look their views up in that inflated layout. The activity itself
 * is the click listener for all four views, and its onClick reacts only to the button, by showing
 * a short toast.
 */
package com.veltebex.bjp_dms.changeMobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltebex.bjp_dms.R;

public class ChangeMobileNumberActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Null until bindViews has looked them up during onCreate.
     */
    EditText oldMobileNumber, newMobileNumber, confirmMobileNumber;
    Button changeButton;

    /**
     * Sets the title text, swaps the toolbar logo for a back icon and makes a tap on it act like
     * the system back key.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar_home);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        ImageView logoImageView = (ImageView) findViewById(R.id.toolbar_logo);

        if (titleTextView != null) {
            titleTextView.setText("Changed Mobile Number");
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
     * Must run after setContentView, since every lookup searches the inflated layout.
     */
    private void bindViews() {
        oldMobileNumber = (EditText) findViewById(R.id.old_mobile_number);
        newMobileNumber = (EditText) findViewById(R.id.new_mobile_number);
        confirmMobileNumber = (EditText) findViewById(R.id.confirm_mobile_number);
        changeButton = (Button) findViewById(R.id.button_change);
        oldMobileNumber.setOnClickListener(this);
        newMobileNumber.setOnClickListener(this);
        confirmMobileNumber.setOnClickListener(this);
        changeButton.setOnClickListener(this);

    }

    /**
     * Taps on the three text fields also arrive here, but they match no branch, so they do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_change) {
            Toast.makeText(this, "changed number", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_number);
        setupToolbar();
        bindViews();
    }
}
