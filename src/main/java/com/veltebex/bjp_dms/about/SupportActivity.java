/*
 * Offers two ways to reach support: two call buttons that dial fixed numbers, and two WhatsApp
 * buttons that open a prefilled chat. onCreate must look up the WhatsApp views before
 * setupToolbarAndWhatsApp, which attaches their listeners. From Lollipop on, it also starts an
 * animated vector on the header image. A call tap records in dialOneAsked which dial method it
 * wants, then calls checkCallPermission. If that returns false, it has already requested
 * CALL_PHONE with request code 1, and onRequestPermissionsResult reads dialOneAsked to place the
 * deferred call.
 */
package com.veltebex.bjp_dms.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SupportActivity extends AppCompatActivity {

    ImageView callButtonOne, callButtonTwo, whatsAppOne, whatsAppTwo;
    // Which number the last call button tapped dials, so a later permission grant dials it.
    boolean dialOneAsked;


    /**
     * Uses ACTION_CALL, which places the call directly rather than opening the dialer, so it needs
     * the CALL_PHONE permission; the click paths check it first through checkCallPermission.
     */
    @SuppressLint("MissingPermission")
    private void dialNumberOne() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:5550100001"));
        startActivity(callIntent);
    }

    /**
     * Needs whatsAppOne and whatsAppTwo already assigned, because it sets their listeners. Both
     * WhatsApp listeners build the same message and differ only in the phone number in the link.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbarAndWhatsApp() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo = (ImageView) findViewById(R.id.toolbar_logo);

        if (mTitle != null)
            mTitle.setText(R.string.support);

        if (logo != null)
            logo.setImageResource(R.drawable.ic_back);


        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        whatsAppOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the profile fields through AppDataHelper on each tap, so values stored
                // after the screen opened are still used.
                AppDataHelper appDataHelper = new AppDataHelper(getApplicationContext());
                String name = appDataHelper.getPref("fullName");
                String mobile = appDataHelper.getPref("mobile");
                String typeSerialNumber = "";
                String type = appDataHelper.getPref("type");
                // Type "1" joins department and position with a comma: department "Sales" with
                // position "3" gives "Sales,3", and an empty department gives just "3". Any other
                // type uses the stored serial number.
                if("1".equals(type)){
                    String dept = appDataHelper.getPref("department");
                    typeSerialNumber = (!"".equals(dept)? dept + ",": dept) + appDataHelper.getPref("position");

                }
                else{
                    typeSerialNumber = appDataHelper.getPref("serialNumber");
                }

                String msg = "Example Party Support : "+ name+ "(" + typeSerialNumber + ")";

                try {
                    // The message is URL-encoded as UTF-8 so spaces and brackets survive in the
                    // link's query; for example, a space becomes a plus sign.
                    msg = "https://api.whatsapp.com/send?phone=915550100002&text=" + URLEncoder.encode(msg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    msg = null;
                }


                PackageManager pm = getPackageManager();
                Intent waIntent = new Intent(Intent.ACTION_VIEW);

                waIntent.setData(Uri.parse(msg));
                // resolveActivity returns null when no installed app can view the link, and then
                // the tap does nothing.
                if (waIntent.resolveActivity(pm) == null) {
                    // No whatsapp
                } else {
                    startActivity(waIntent);
                }

            }
        });
        whatsAppTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppDataHelper appDataHelper = new AppDataHelper(getApplicationContext());
                String name = appDataHelper.getPref("fullName");
                String mobile = appDataHelper.getPref("mobile");
                String typeSerialNumber = "";
                String type = appDataHelper.getPref("type");
                if("1".equals(type)){
                    String dept = appDataHelper.getPref("department");
                    typeSerialNumber = (!"".equals(dept)? dept + ",": dept) + appDataHelper.getPref("position");

                }
                else{
                    typeSerialNumber = appDataHelper.getPref("serialNumber");
                }

                String msg = "Example Party Support : "+ name+ "(" + typeSerialNumber + ")";

                try {
                    msg = "https://api.whatsapp.com/send?phone=915550100001&text=" + URLEncoder.encode(msg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    msg = null;
                }

                PackageManager pm = getPackageManager();
                Intent waIntent = new Intent(Intent.ACTION_VIEW);

                waIntent.setData(Uri.parse(msg));
                if (waIntent.resolveActivity(pm) == null) {
                    // No whatsapp
                } else {
                    startActivity(waIntent);
                }

            }
        });
    }


    /**
     * Same as dialNumberOne, but with the second fixed number.
     */
    @SuppressLint("MissingPermission")
    private void dialNumberTwo() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:5550100003"));
        startActivity(callIntent);
    }

    /**
     * On API 23 and later, returns true only when CALL_PHONE is already granted. Otherwise it
     * starts the system request and returns false, which leaves the call to
     * onRequestPermissionsResult. Request code 1 here must match the case handled there.
     */
    public boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        whatsAppOne = (ImageView) findViewById(R.id.whatsAppCallOne);
        whatsAppTwo = (ImageView) findViewById(R.id.whatsAppCallTwo);
        setupToolbarAndWhatsApp();

        callButtonOne = (ImageView) findViewById(R.id.imageviewcall1);
        callButtonTwo = (ImageView) findViewById(R.id.imageviewcall2);


        // Before Lollipop avd is null, so the image keeps its layout drawable and no animation
        // starts.
        final ImageView imageView = (ImageView) findViewById(R.id.phone_talk);
        final AnimatedVectorDrawable avd;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            avd = (AnimatedVectorDrawable) getDrawable(R.drawable.cup_animated_vector);
        } else {
            avd = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(avd);
        }
        if (avd != null) {
            avd.start();
        }


        //making click listener for call button
        callButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set before checkCallPermission, because a permission request started
                // there is answered later in onRequestPermissionsResult, which reads it.
                dialOneAsked = true;
                if(checkCallPermission()) {
                    dialNumberOne();
                }
            }
        });

        callButtonOne.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                Toast.makeText(SupportActivity.this, "hallo", Toast.LENGTH_SHORT).show();
                // This button clears the flag and dials through dialNumberTwo, so a call deferred
                // by the permission request also goes through dialNumberTwo.
                dialOneAsked = false;
                if(checkCallPermission()) {
                    dialNumberTwo();
                }

            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();

                    // After a grant, the number of the button that asked for the permission is
                    // dialled.
                    if (dialOneAsked) {
                        dialNumberOne();
                    } else {
                        dialNumberTwo();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
