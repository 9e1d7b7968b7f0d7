/*
 * Collects a title, city, date and description from four text fields and posts them as one JSON
 * object through the app's shared Volley queue. onCreate inflates the layout, builds the toolbar,
 * creates the preferences helper and wires the submit button to submitEvent. The preferences
 * helper has to exist before the first submit because submitEvent reads the user id from it. The
 * server's JSON reply decides the outcome: a code of 200 closes the screen, while any other reply
 * or a network error keeps the form open with a retry message.
 */
package com.veltebex.bjp_dms.event.eventloading;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff add an event here. It is posted with the signed-in user's id and stays pending until
 * approved; EventsActivity shows it to that user meanwhile.
 */
public class EventLoadingActivity extends AppCompatActivity {

    EditText titleField;
    EditText cityField;
    EditText dateField;
    EditText descriptionField;
    Button submitButton;
    AppDataHelper prefManager;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));

        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo = (ImageView) findViewById(R.id.toolbar_logo);

        if (mTitle != null)
            mTitle.setText(R.string.event_add_title);

        if (logo != null)
            logo.setImageResource(R.drawable.ic_back);

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void submitEvent() {
        String uri = "http://records.example/app.php/api/event/new";
        JSONObject eventObj = new JSONObject();
        try {
            // An empty field is still sent, as an empty string, rather than left out of the
            // object.
            eventObj.put("title", "" + titleField.getText().toString());
            eventObj.put("city", "" + cityField.getText().toString());
            eventObj.put("date", "" + dateField.getText().toString());
            eventObj.put("description", "" + descriptionField.getText().toString());
            // The id saved in preferences under "id" ties the event to the signed-in account.
            eventObj.put("user", prefManager.getPref("id"));
        } catch (JSONException e) {
            // A JSONException is only printed, so the request still goes out with whichever fields
            // were already put.
            e.printStackTrace();
        }

        JsonObjectRequest eventAddRequest = new JsonObjectRequest(Request.Method.POST, uri, eventObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Event-log", "" + response);
                // optInt gives 0 when "code" is missing or not a number, so such replies count as
                // failures; for example, both {"code":500} and {} show the retry toast.
                if (response.optInt("code") == 200) {
                    Toast.makeText(getApplicationContext(), "Event Added Successfully", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, returning the user to the previous
                    // screen.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Event Not Added: Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here. The fields keep their
                // text, so the user can press submit again.
                Log.d("Event-log", "Error" + error.getMessage());
                Toast.makeText(getApplicationContext(), "Event Not Added: Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs asynchronously, and Volley calls the listeners above on the main
        // thread, which lets them show toasts and call finish.
        VolleySingleton.getInstance(this).addToRequestQueue(eventAddRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_loading);
        setupToolbar();
        // Created before the button is wired, so submitEvent can read the stored user id.
        prefManager = new AppDataHelper(this);

        titleField = (EditText) findViewById(R.id.event_title);
        cityField = (EditText) findViewById(R.id.event_city);
        dateField = (EditText) findViewById(R.id.event_date);
        descriptionField = (EditText) findViewById(R.id.event_description);
        submitButton = (Button) findViewById(R.id.event_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvent();
            }
        });
    }
}
