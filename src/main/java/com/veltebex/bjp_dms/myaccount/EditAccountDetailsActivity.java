/*
 * Lets the signed-in user edit their profile details and send the changes to the server. onCreate
 * builds the toolbar, then initViews fills the text fields from values stored in AppDataHelper and
 * wires the submit button to submitUpdate. submitUpdate posts name, email, mobile and address as
 * JSON, with an X-HTTP-Method-Override header of PATCH. When the reply's code is 200, the returned
 * user object is saved back through AppDataHelper and the screen closes. The progress bar stays
 * visible while the request is in flight and is hidden on success, on a JSON error or on a network
 * error.
 */
package com.veltebex.bjp_dms.myaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAccountDetailsActivity extends AppCompatActivity {
    /**
     * The inputs are looked up in initViews; only name, mobile, email and address are prefilled
     * there and sent by submitUpdate.
     */
    AutoCompleteTextView nameInput,cityInput,addressInput,districtInput,mobileInput,emailInput;
    AppDataHelper session;
    Button submitButton;
    private void initViews() {
        nameInput = (AutoCompleteTextView) findViewById(R.id.name_of_member);
        mobileInput = (AutoCompleteTextView) findViewById(R.id.mobile_number);
        emailInput = (AutoCompleteTextView) findViewById(R.id.email_id);
        districtInput = (AutoCompleteTextView) findViewById(R.id.district);
        addressInput = (AutoCompleteTextView) findViewById(R.id.address);
        cityInput = (AutoCompleteTextView) findViewById(R.id.city);
        // Each field is filled only when its stored value is non-null, so a missing preference
        // leaves the layout's own text in place; the leading empty string turns the stored value
        // into a String for setText.
        if(session.getPref("mobile")!= null){
            mobileInput.setText(""+session.getPref("mobile"));
        }
        if(session.getPref("fullName") != null) {
            nameInput.setText("" + session.getPref("fullName"));
        }
        if(session.getPref("email")!= null){
            emailInput.setText(""+session.getPref("email"));
        }
        if(session.getPref("address") != null){
            addressInput.setText(""+session.getPref("address"));
        }
        submitButton = (Button)findViewById(R.id.button_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUpdate();
            }
        });
    }

    /**
     * Puts the screen title in a custom TextView and uses the logo ImageView as a back arrow, so
     * tapping the logo behaves like the system back key.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        ImageView img_logo = (ImageView) findViewById(R.id.toolbar_logo);
        if (toolbar_title  != null) {
            toolbar_title .setText(R.string.edit_detail);
        }
        if(img_logo  != null){
            img_logo .setImageResource(R.drawable.ic_back);
        }
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void showProgress(boolean state){
        // The progress bar is looked up on every call rather than kept in a field, so this works
        // from any callback once the layout is set.
        ProgressBar progress = (ProgressBar)findViewById(R.id.progress_bar);
        if(state){
            progress.setVisibility(View.VISIBLE);
        }else{
            progress.setVisibility(View.GONE);
        }
    }
    /**
     * The endpoint URL is built from the stored user id, so the id preference must be present
     * before submit; the body keys name, email, mobile and address are what the server reads.
     */
    public void submitUpdate(){
        showProgress(true);
        String url = "https://portal.example/app.php/api/user/"+session.getPref("id")+"/patch";
        JSONObject postData = new JSONObject();
        // put only throws for invalid values such as non-finite numbers; if it did, the request
        // would still be sent with the keys added so far.
        try {
            postData.put("name",nameInput.getText().toString());
            postData.put("email",emailInput.getText().toString());
            postData.put("mobile",mobileInput.getText().toString());
            postData.put("address",addressInput.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley's JsonObjectRequest serialises postData as the body and runs these listeners on
        // the main thread, which is why the callbacks can touch views directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showProgress(false);
                Log.d("Society", "" + response);
                try{
                    // The reply is expected to wrap the user in a "response" object and a numeric
                    // "code"; a missing key makes get throw JSONException, which is handled below
                    // by hiding the progress bar.
                    JSONObject dataObject = (JSONObject)response.get("response");
                    // Only a code of 200 saves the data and closes the screen; any other code
                    // leaves the form open with the progress bar already hidden.
                    if(((Integer)response.get("code")) == HttpURLConnection.HTTP_OK){
                        AppDataHelper session = new AppDataHelper(getApplicationContext());
                        session.parseAdminUserAndSave(dataObject);
                        Toast.makeText(getApplicationContext(), "Your account updated successfully!Thanks", Toast.LENGTH_LONG).show();
                        // Closing returns to the previous screen; MyAccountDetails reloads its
                        // fields in onResume, so the saved values show up there.
                        finish();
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
                Log.d("Volley Error Response",""+error.toString());
                showProgress(false);
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection, so the status code is logged only when present.
                NetworkResponse response = error.networkResponse;
                if(response != null){
                    Log.d("Volley Error Code",""+response.statusCode);
                }
            }
        }){
            @Override
            public Map<String,String> getHeaders(){
                Map<String,String> params = new HashMap<>();
                // The request goes out as POST, and this header asks the server to treat it as
                // PATCH; the JSON content type matches the body.
                params.put("X-HTTP-Method-Override","PATCH");
                params.put("Content-Type","application/json");
                return params;
            }
        };
        // Making the request
        VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account_details);
        // session must exist before initViews runs, because initViews reads the stored preferences
        // through it.
        session = new AppDataHelper(this);
        setupToolbar();
        initViews();
    }
}
