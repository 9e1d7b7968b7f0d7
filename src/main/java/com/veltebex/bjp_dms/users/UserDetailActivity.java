/*
 * Shows one member's profile. onCreate looks up the detail layout's views, then bindUser reads the
 * "position" extra from the launching intent and takes that entry from UserListActivity's static
 * members list. It keeps that Meta in the static selectedUser field and copies its image, name,
 * email, position and department, location, address and mobile number into the views. A tap on the
 * call icon opens the dialer with that number. The list screen must have filled members first, and
 * the index must exist in it, or the list lookup throws.
 */
package com.veltebex.bjp_dms.users;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Meta;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends AppCompatActivity {

    /**
     * Static, so it still holds the last shown member after this screen closes.
     */
    public static Meta selectedUser;
    TextView phoneView;
    ImageView callIcon;
    TextView nameView;
    LinearLayout actionBox;
    TextView locationView;
    TextView emailView;
    TextView positionView;
    TextView addressView;
    CircularNetworkImageView profileImage;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    AppDataHelper userParser;
    List<View> views = new ArrayList<>();
    int selectedPosition =0;
    int initialized =0;
    int position = 0;
    /**
     * Writes into the view fields, so it must run after onCreate has found them; a missing
     * "position" extra falls back to index 0.
     */
    public void bindUser(Intent intent){
        selectedUser = UserListActivity.members.get(intent.getIntExtra("position",0));
        position = intent.getIntExtra("position",0);
        Log.d("Image", "" +selectedUser.getImageUrl());
        Log.d("level", "" +selectedUser.getLevel());
        Log.d("dist", "" +selectedUser.getDepartment());
        Log.d("fullname", "" +selectedUser.getPosition());
        Log.d("mobile", "" +selectedUser.getMobile());
        if (selectedUser!=null) {




            // The account icon is set as the default before the null URL is passed, and the
            // placeholder is set as default and error image only after that call.
            if(selectedUser.getImageUrl() == null){
            profileImage.setDefaultImageResId(R.drawable.ic_account_circle_light_24dp);
                profileImage.setImageUrl(null,imageLoader);

                profileImage.setDefaultImageResId(R.drawable.bjp_placeholder);
                profileImage.setErrorImageResId(R.drawable.bjp_placeholder);
        }
        else{

                // The image loader fetches the image from the member's URL into the circular view.
                profileImage.setImageUrl(selectedUser.getImageUrl(),imageLoader);

}
            nameView.setText(selectedUser.getFullName());
            // Email, location and address are written only when present; otherwise the views keep
            // the text from the layout.
            if(selectedUser.getEmail() != null) {
                emailView.setText("" + selectedUser.getEmail());
            }
            // Position text joins position and department with a comma, e.g. "A" and "B" give
            // "A,B". With no position it is just the department text.
            if(selectedUser.getPosition() != null) {
                positionView.setText(selectedUser.getPosition().getName());
            }
            if(selectedUser.getDepartment() != null){
                if(selectedUser.getPosition() != null) {
                    positionView.append("," + selectedUser.getDepartment().getName() );
                }
                else {
                    positionView.append(selectedUser.getDepartment().getName());
                }
            }
            if(selectedUser.getLocation() != null) {
                locationView.setText("" + selectedUser.getLocation().getName());
            }

            if(selectedUser.getAddress() != null) {
                addressView.setText("" + selectedUser.getAddress());
            }
             phoneView.setText(selectedUser.getMobile());

            // A final copy is needed for the click handler to capture; a later change to the
            // static field does not change which number is dialed.
            final  Meta user = selectedUser;
            callIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v){
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                    // does not place the call, e.g. mobile 98765 gives "tel:98765".
                    callIntent.setData(Uri.parse("tel:"+user.getMobile()));
                    startActivity(callIntent);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below returns these views.
        setContentView(R.layout.activity_user_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        userParser = new AppDataHelper(getApplicationContext());
        CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // A single space keeps the collapsing toolbar's title blank instead of showing the
        // activity label.
        appBarLayout.setTitle(" ");

        actionBox = (LinearLayout)findViewById(R.id.action_box);
        callIcon = (ImageView)findViewById(R.id.icon_call);
        nameView = (TextView)findViewById(R.id.name);
        phoneView = (TextView)findViewById(R.id.phone);
        emailView = (TextView)findViewById(R.id.email);
        positionView = (TextView)findViewById(R.id.position);
        locationView = (TextView)findViewById(R.id.location);
        addressView = (TextView)findViewById(R.id.address);
        profileImage =(CircularNetworkImageView)findViewById(R.id.imageProfile);


        Intent intent = getIntent();
        // Only bookkeeping; bindUser reads the same extra again on its own.
        selectedPosition = intent.getIntExtra("position",0);
        initialized =1;
        bindUser(intent);





        // Shows the up arrow when an action bar is present.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }
}
