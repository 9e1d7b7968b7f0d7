/*
 * Shows the signed-in user's stored profile and lets them replace their profile picture. Tapping
 * the picture checks camera and storage permissions on Android 6 and later, shows an explanation
 * or points to app settings when they are missing, and then hands picking to ImageUploadHelper.
 * The helper calls back onImageSelected, which saves a copy under ImageAttach on external storage,
 * compresses the bitmap to JPEG, Base64-encodes it and uploads it. On a 200 reply the returned
 * user is saved through AppDataHelper and the picture reloads from the stored image URL. The edit
 * button opens EditAccountDetailsActivity, and onResume refreshes the text so edits made there
 * appear on return.
 */
package com.veltebex.bjp_dms.myaccount;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.image_upload.ImageUploadHelper;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountDetails extends AppCompatActivity implements ImageUploadHelper.ImageCallback {
    CircularNetworkImageView profileImage;
    ImageView addImageView;
    Button editDetailsButton;
    AppDataHelper session;
    ImageUploadHelper imageUploader;
    private Bitmap imageBitmap;
    /**
     * The shared image loader from AppController is what CircularNetworkImageView uses to fetch
     * and cache the picture behind a URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    //image details
    private int pick_request_code = 1;
    private int capture_request_code = 2;
    private String imageName;
    private Bitmap selectedBitmap;
    public static File imageFile;
    byte[] imageBytes;
    String encodedImage;
    Uri imageUri;

    /**
     * Used when the system will no longer show its permission prompt, so the only route left is
     * the app's own settings page. SETTINGS opens that page through a package URI built from this
     * app's package name.
     */
    private void showSettingsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(Html.fromHtml("<font color='#FF5252'>Alert</font>"));
        alertDialog.setMessage("App needs to access the Camera,Photos & Storage to function properly. Go to Settings and allow permissions.");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "DONT ALLOW",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SETTINGS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        alertDialog.show();
    }

    /**
     * ALLOW leads to requestPermissions, which shows the system prompt; the user's answer arrives
     * in onRequestPermissionsResult.
     */
    private void showPermissionRationale() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("App needs to access the Camera,Photos and Storage");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "DONT ALLOW",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ALLOW",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPermissions();
                    }
                });
        alertDialog.show();
    }


    @Override
    public void onImageSelected(int requestCode, String imageName, Bitmap imageBitmap, Uri imageUri) {
        this.imageBitmap = imageBitmap;
        this.imageName = imageName;
        // The folder path is built from the external storage root and ends with a separator.
        String imageLocationPath = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
        imageUploader.saveImage(this.imageBitmap, imageName, imageLocationPath, false);
        this.selectedBitmap = imageBitmap;
        this.imageUri = imageUri;
        prepareImage(imageBitmap);
    }

    /**
     * The order matters: encodedImage must be set before uploadImage runs, because uploadImage
     * reads the field rather than taking a parameter.
     */
    public void prepareImage(Bitmap bitmap) {
        this.imageBitmap = bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 60 of 100 keeps the upload small at some cost in detail.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        imageBytes = baos.toByteArray();
        //   get Base64 string
        encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        uploadImage();
    }
    public void showProgress(boolean state){
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        if(state){
            progress.setVisibility(View.VISIBLE);
        }else{
            progress.setVisibility(View.GONE);
        }
    }
    /**
     * When both CAMERA and WRITE_EXTERNAL_STORAGE are already granted, picking starts at once.
     * Otherwise the rationale dialog is shown if the system suggests a rationale for either
     * permission or session.getPermission returns true; in every other case the settings dialog is
     * shown.
     */
    public void checkPermissions(){
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            imageUploader.chooseImage(pick_request_code);
        }
        else if (ActivityCompat.shouldShowRequestPermissionRationale(MyAccountDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)||ActivityCompat.shouldShowRequestPermissionRationale(MyAccountDetails.this,Manifest.permission.CAMERA) || session.getPermission(MyAccountDetails.this)) {
            showPermissionRationale();
        } else {
            showSettingsDialog();
        }
    }
    public void requestPermissions(){
        // Request code 189 must match the case in onRequestPermissionsResult, or the answer is
        // ignored.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},189);
    }
    /**
     * Sends the Base64 picture as a POST with a PATCH override header to the user's editimage
     * endpoint, which is built from the stored id. On success the picture view is pointed at the
     * refreshed stored URL.
     */
    public void uploadImage(){
        showProgress(true);
        // This local helper, built from the application context, is the one the response listener
        // uses to save and read preferences.
        AppDataHelper session = new AppDataHelper(getApplicationContext());
        String url = "https://portal.example/app.php/api/user/"+session.getPref("id")+"/editimage";
        JSONObject postData = new JSONObject();
        try {
            postData.put("image",encodedImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
               showProgress(false);
                try{
                    JSONObject dataObject = (JSONObject)response.get("response");
                    // Only code 200 saves the returned user; the image preference is read after
                    // the save, so the view picks up the new picture URL.
                    if(((Integer)response.get("code")) == HttpURLConnection.HTTP_OK){
                        session.parseAdminUserAndSave(dataObject);
                        profileImage.setImageUrl(session.getPref("image"),imageLoader);
                    }
                }catch(JSONException jsonError){
                    Log.d("JSON Response Error",jsonError + " " + response );
                    jsonError.printStackTrace();
                    showProgress(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                   // A network failure only hides the progress bar; the old picture stays and the
                   // user gets no message.
                   showProgress(false);
            }
        }){
            @Override
            public Map<String,String> getHeaders(){
                Map<String,String> params = new HashMap<>();
                params.put("X-HTTP-Method-Override","PATCH");
                params.put("Content-Type","application/json");
                return params;
            }
        };
        // Making the request
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);

    }

    /**
     * Runs from onResume, so it also runs right after onCreate and again on every return from the
     * edit screen. The text is refreshed only when the stored type is "1".
     */
    public void loadUserDetails(){
        TextView name = (TextView)findViewById(R.id.name);
        TextView memberType = (TextView)findViewById(R.id.member_type);
        TextView email = (TextView)findViewById(R.id.email);
        TextView phone = (TextView)findViewById(R.id.phone);
        TextView position = (TextView)findViewById(R.id.position);
        TextView address = (TextView)findViewById(R.id.address);
        editDetailsButton = (Button)findViewById(R.id.edit_details);
        addImageView = (ImageView)findViewById(R.id.add_userimageview);
        // A new helper is created on each call, replacing the one made in onCreate, so later picks
        // go through this instance.
        imageUploader = new ImageUploadHelper(this);
        if(session.getPref("type").equals("1")){
            name.setText(session.getPref("fullName"));
            email.setText(session.getPref("email"));
            phone.setText(session.getPref("mobile"));
            if(session.getPref("address") != null){
                address.setText(session.getPref("address"));
            }
            // The field is cleared first because appends would otherwise pile up across resumes.
            // For example, position "A", no department and location "C" gives "A,C"; with no
            // position and department "D" the text starts with ",D".
            position.setText("");
            if(session.getPref("position") !=null){
                position.setText(session.getPref("position"));
            }
            if(session.getPref("department") != null){
                position.append(","+session.getPref("department"));
            }
            if(session.getPref("location") != null){
                position.append(","+session.getPref("location"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ONActivity:", " Request Code: " + requestCode + " " + resultCode + " ");
        if (requestCode == 1 || requestCode == 0) {
            try {
                imageUploader.handleActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {
                Log.d("Exception image", "" + ex.getMessage());
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_details);
        // A title of a single space blanks the collapsing toolbar's title, and the home-as-up
        // arrow is handled in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        appBarLayout.setTitle(" ");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        session = new AppDataHelper(this);
        profileImage = (CircularNetworkImageView)findViewById(R.id.imageProfile);
        // The placeholder is used while loading, and the error image is used when the URL fails.
        profileImage.setImageUrl(session.getPref("image"),imageLoader);
        profileImage.setDefaultImageResId(R.drawable.bjp_placeholder);
        profileImage.setErrorImageResId(R.drawable.bjp_placeholder);
        TextView name = (TextView)findViewById(R.id.name);
        TextView memberType = (TextView)findViewById(R.id.member_type);
        TextView email = (TextView)findViewById(R.id.email);
        TextView phone = (TextView)findViewById(R.id.phone);
        TextView position = (TextView)findViewById(R.id.position);
        TextView address = (TextView)findViewById(R.id.address);
        editDetailsButton = (Button)findViewById(R.id.edit_details);
        addImageView = (ImageView)findViewById(R.id.add_userimageview);
        imageUploader = new ImageUploadHelper(this);
        if(session.getPref("type").equals("1")){
            name.setText(session.getPref("fullName"));
            email.setText(session.getPref("email"));
            phone.setText(session.getPref("mobile"));
            if(session.getPref("address") != null){
                address.setText(session.getPref("address"));
            }
            // These appends land on the layout's own text, but onResume always follows onCreate
            // and loadUserDetails resets the field, so the final text comes from there.
            if(session.getPref("position") !=null){
                position.append(session.getPref("position"));
            }
            if(session.getPref("department") != null){
                position.append(","+session.getPref("department"));
            }
            if(session.getPref("location") != null){
                position.append(","+session.getPref("location"));
            }
        }
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Runtime permissions exist only from API 23; older versions grant them at
                // install, so picking starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions();
                }else{
                    imageUploader.chooseImage(pick_request_code);
                }
            }
        });
        editDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return from the edit screen, onResume reloads the stored details so the
                // changes appear.
                Intent editIntent = new Intent(getApplicationContext(),EditAccountDetailsActivity.class);
                startActivity(editIntent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow behaves like the back key.
            case android.R.id.home:
                // up button in action bar clicked
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 189:
                if (grantResults.length > 1 &&grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    imageUploader.chooseImage(pick_request_code);
                }
                else {
                    session.savePermission(this, "permission", false);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(MyAccountDetails.this, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(MyAccountDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Log.d("on request", "else");
                        showSettingsDialog();
                    } else {
                        Log.d("on request", "if");
                        showPermissionRationale();
                    }
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadUserDetails();
    }
}
