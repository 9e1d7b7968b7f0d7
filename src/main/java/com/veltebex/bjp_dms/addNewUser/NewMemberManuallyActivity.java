/*
 * Collects a new member's details through text fields, spinners, checkboxes and speech input, then
 * posts them as JSON and hands over to CallVerificationActivity. onCreate binds the views and
 * fills them from the scanner's result if there is one. It then wires listeners and starts server
 * lookups for castes, categories and constituencies, while districts come from a fixed local list.
 * Picking a constituency triggers an assembly lookup, and picking an assembly triggers an area
 * lookup; each pick stores the chosen id as a String field that submitMember later reads. Names
 * shown in drop-downs and the Option lists holding their ids are kept side by side, and a picked
 * row's text is mapped back to its id by name.
 */
package com.veltebex.bjp_dms.addNewUser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.AddMemberScannerActivity;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.CallVerificationActivity;
import com.veltebex.bjp_dms.location.AddressLookup;
import com.veltebex.bjp_dms.location.LocationHelper;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.model.Option;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.DatePickerFragment;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that the activity itself handles clicks from the buttons
 * and checkboxes and item selection from the booth level and constituency spinners. The caste and
 * category spinners use the inner listener classes instead.
 */
public class NewMemberManuallyActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Entry 0 is a prompt row. onItemSelected rewrites element 0 whenever this spinner reports a
     * selection, and the adapter built in setupBoothLevelSpinner is created over this same array.
     */
    String[] boothLevels = {"Booth Area", "Panipat", "Sonipat", "Rohtak", "Ambala", "Karnal", "Jind", "Panchkula"};
    List<Option> items = new ArrayList<Option>();
    /**
     * Fixed choices for constituencySpinner, with a prompt at index 0. These are separate from the
     * server-driven constituency names used by the constituency AutoCompleteTextView.
     */
    String[] constituencyOptions = {"Constituency Assembly Area/Booth", "Panipat", "Sonipat", "Rohtak", "Ambala", "Karnal", "Jind", "Panchkula"};
    String[] categoryOptions = {"Caste Categoery", "BC-A", "BC-b", "SC", "BC", "GENERAL", "JAT"};
    AutoCompleteTextView nameField, pincodeField, mobileField, whatsappField, emailField, voterId, fatherName, city, district, adharCardNumber;
    AutoCompleteTextView booth, area;
    AutoCompleteTextView address, shaktiKendra;
    /**
     * constituency and assembly are bound in onCreate after populateFromScanner rather than in
     * bindViews, so nothing that runs before that point may touch them.
     */
    AutoCompleteTextView constituency, assembly;
    Button addMemberButton;
    Spinner boothLevelSpinner, categorySpinner, casteSpinner, constituencySpinner, areaSpinner;
    /**
     * selectedCategory and selectedCaste hold ids rendered as text by the inner select listeners
     * and are sent by submitMember. selectedOption and selectedBoothLevel hold the display text of
     * the fixed spinners.
     */
    String selectedOption, selectedBoothLevel, selectedCategory, selectedCaste;
    CheckBox gsCheckbox, oapCheckbox, uyCheckbox, oropCheckbox, cmwCheckbox, ccCheckbox, maleCheckbox, otherCheckbox, femaleCheckbox;
    EditText dobField;
    ImageView fatherButton, addressButton, nameButton, mobileButton, pincodeButton, districtButton, cityButton, shaktiKendraButton;
    AppDataHelper prefManager;
    /**
     * The selected ids start as null and become text such as "12" only when a drop-down row is
     * picked. JSONObject.put drops a key whose value is null, so unpicked ids are left out of the
     * submitted body.
     */
    String selectedConstituencyId = null;
    String selectedAssemblyId = null;
    String selectedAreaId = null;
    String selectedSocietyId = null;
    ProgressBar progressBar;
    /**
     * isFetching is set back to false by assembly and area responses. constituencySelected becomes
     * true once a constituency row is picked.
     */
    boolean isFetching = false, constituencySelected = false;
    boolean isConstituencyLoading = false, isAssemblyLoading = false, isAreaLoading = false;
    /**
     * Each Option list pairs with a name list below: the names feed the drop-down adapters, and
     * the Option entries let findItemByName turn a picked name back into its numeric id.
     */
    List<Option> constituencyItems = new ArrayList<Option>();
    List<Option> assemblyItems = new ArrayList<Option>();
    List<Option> areaItems = new ArrayList<Option>();
    List<Option> districtItems = new ArrayList<Option>();
    List<String> constituencyNames = new ArrayList<String>();
    List<String> assemblyNames = new ArrayList<String>();
    List<String> areaNames = new ArrayList<String>();
    List<String> districtNames = new ArrayList<String>();
    List<String> categoryNames = new ArrayList<String>();
    List<String> casteNames = new ArrayList<String>();
    List<Option> casteItems = new ArrayList<Option>();
    List<Option> categoryItems = new ArrayList<Option>();
    String selectedDistrictId = null;
    LocationHelper locationProvider;
    /**
     * Static, so the value outlives this activity instance. It is set from the scanner result in
     * populateFromScanner and replaced by the server's parsed member after a successful submit.
     */
    public static Article currentMember;


    /**
     * Hides the soft keyboard using the window token of whichever view has focus. It is called
     * from the drop-down item clicks, where the AutoCompleteTextView being used holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Uses only the last known fix from the network provider. If there is no fix, nothing happens
     * and any address saved earlier under "locationDetected" stays as it is. A fix is turned into
     * an address asynchronously, and the result arrives through LocationHandler.
     */
    private void detectLocation() {

        Location location = locationProvider.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // First get location from Network Provider
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // get the address name from latitude and longitude
            AddressLookup.lookupAddress(latitude, longitude, getApplicationContext(), new LocationHandler());

        }
    }

    /**
     * Static variant that takes the token from the activity's decor view, so it works without
     * knowing which view has focus. A missing activity, window or decor view makes it return
     * quietly. dispatchTouchEvent uses it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * The request code tells onActivityResult which field gets the recognised text: 1 name, 2
     * mobile, 3 district, 4 city, 5 address, 6 pincode, 7 father's name, 8 shakti kendra. onClick
     * chooses the code for each microphone icon.
     */
    private void startSpeechRecognition(int code) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        try {
            startActivityForResult(intent, code);
        } catch (ActivityNotFoundException exception) {
            // Startup fails with ActivityNotFoundException when no speech recogniser can handle
            // the intent; the user gets a toast and no field changes.
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupPlaceholder() {
    }

    /**
     * Backs the constituency spinner with the fixed constituencyOptions array and routes its
     * selections to onItemSelected.
     */
    private void setupConstituencySpinner() {
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.constituencyOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        constituencySpinner.setAdapter(aa);
        constituencySpinner.setOnItemSelectedListener(this);

    }

    private void setupEmptyState() {
    }

    /**
     * Every checkbox sends its clicks to onClick, which keeps the three gender boxes exclusive.
     * The other boxes are only read later, when submitMember copies their checked state.
     */
    private void setupCheckboxes() {
        otherCheckbox.setOnClickListener(this);
        oapCheckbox.setOnClickListener(this);
        uyCheckbox.setOnClickListener(this);
        oropCheckbox.setOnClickListener(this);
        ccCheckbox.setOnClickListener(this);
        gsCheckbox.setOnClickListener(this);
        femaleCheckbox.setOnClickListener(this);
        maleCheckbox.setOnClickListener(this);
        cmwCheckbox.setOnClickListener(this);

    }

    /**
     * Backs the booth level spinner with boothLevels and routes its selections to onItemSelected.
     */
    private void setupBoothLevelSpinner() {
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.boothLevels);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boothLevelSpinner.setAdapter(aa);
        boothLevelSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Must run before every setup method that uses these views, and before anything that reads
     * prefManager, because both are created here. constituency and assembly are not bound here.
     */
    private void bindViews() {
        nameField = (AutoCompleteTextView) findViewById(R.id.name_of_member);
        mobileField = (AutoCompleteTextView) findViewById(R.id.mobile_number);
        whatsappField = (AutoCompleteTextView) findViewById(R.id.whatsapp_number);
        emailField = (AutoCompleteTextView) findViewById(R.id.email_id);
        voterId = (AutoCompleteTextView) findViewById(R.id.voter_id);
        fatherName = (AutoCompleteTextView) findViewById(R.id.father_name);
        address = (AutoCompleteTextView) findViewById(R.id.address);
        city = (AutoCompleteTextView) findViewById(R.id.city);
        dobField = (EditText) findViewById(R.id.dob);
        adharCardNumber = (AutoCompleteTextView) findViewById(R.id.adhar_card_number);
        district = (AutoCompleteTextView) findViewById(R.id.district);
        pincodeField = (AutoCompleteTextView) findViewById(R.id.pincode);
        area = (AutoCompleteTextView) findViewById(R.id.area);
        booth = (AutoCompleteTextView) findViewById(R.id.booth);
        shaktiKendra = (AutoCompleteTextView) findViewById(R.id.shakti_kendra);
        // prefManager is created alongside the views. onCreate, submitMember and the drop-down
        // listeners depend on it existing.
        prefManager = new AppDataHelper(this);
        gsCheckbox = (CheckBox) findViewById(R.id.checkbox_gs);
        ccCheckbox = (CheckBox) findViewById(R.id.checkbox_cc);
        oropCheckbox = (CheckBox) findViewById(R.id.checkbox_orop);
        uyCheckbox = (CheckBox) findViewById(R.id.checkbox_UY);
        oapCheckbox = (CheckBox) findViewById(R.id.checkbox_oap);
        cmwCheckbox = (CheckBox) findViewById(R.id.checkbox_cmw);
        femaleCheckbox = (CheckBox) findViewById(R.id.checkbox_female);
        maleCheckbox = (CheckBox) findViewById(R.id.checkbox_male);
        otherCheckbox = (CheckBox) findViewById(R.id.checkbox_other);
        boothLevelSpinner = (Spinner) findViewById(R.id.spinner_select_BothLevel);
        categorySpinner = (Spinner) findViewById(R.id.spinner_select_category);
        casteSpinner = (Spinner) findViewById(R.id.spinner_select_caste);
        constituencySpinner = (Spinner) findViewById(R.id.spinner_select_constituency);
        areaSpinner = (Spinner) findViewById(R.id.spinner_select_area);
        addMemberButton = (Button) findViewById(R.id.button_addMember);
        // The add button and every microphone icon share onClick, which tells them apart by view
        // id.
        addMemberButton.setOnClickListener(this);
        addressButton = (ImageView) findViewById(R.id.addressButton);
        nameButton = (ImageView) findViewById(R.id.nameButton);
        districtButton = (ImageView) findViewById(R.id.districtButton);
        fatherButton = (ImageView) findViewById(R.id.fatherButton);
        cityButton = (ImageView) findViewById(R.id.cityButton);
        pincodeButton = (ImageView) findViewById(R.id.pincodeButton);
        mobileButton = (ImageView) findViewById(R.id.mobileButton);
        shaktiKendraButton = (ImageView) findViewById(R.id.shakti_kendraButton);
        addressButton.setOnClickListener(this);
        nameButton.setOnClickListener(this);
        districtButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        mobileButton.setOnClickListener(this);
        shaktiKendraButton.setOnClickListener(this);
        fatherButton.setOnClickListener(this);
        pincodeButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        // Shows a toast when the trimmed pincode text is exactly six characters long. For example
        // "123456" shows it, while "12345" and "1234567" do not. Only the length is checked, so
        // six letters would show it too.
        pincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString().trim();
                if (code.length() == 6) {
                    Toast.makeText(NewMemberManuallyActivity.this, "Correct Pincode", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The type codes are 1 for constituency, 2 for assembly and 3 for area. A non-null query is
     * URL-encoded and appended straight onto the endpoint, so the endpoint must end with its own
     * separator: "constituency/search/" with the query "Pani pat" gives
     * ".../constituency/search/Pani%20pat". With a null query the endpoint is used unchanged.
     */
    public void fetchOptions(String query, String endpoint, final int type, final int fromid) {
        String url = null;
        if (query != null) {
            url = "http://party-portal.example/app.php/api/" + endpoint + Uri.encode(query);
        } else {
            url = "http://party-portal.example/app.php/api/" + endpoint;
        }

        // Turns on the per-type indicator. showProgress shows nothing for type 3, so area lookups
        // run without a visible indicator.
        if (type == 1)
            showProgress(true, type);
        if (type == 2)
            showProgress(true, type);
        if (type == 3)
            showProgress(true, type);


        // Assembly lookups send the chosen constituency id, and area lookups send both the
        // constituency and the assembly ids. Callers must therefore set those fields before
        // calling, as the drop-down listeners do.
        JSONObject requestBody = new JSONObject();

        try {
            if (type == 2 || type == 3)
                requestBody.put("constituency", selectedConstituencyId);
            if (type == 3)
                requestBody.put("assembly", selectedAssemblyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both callbacks on the main thread, so they can update views and the
        // shared lists directly.
        JsonObjectRequest optionsRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response :", " Type :" + type + " " + response);

                // Hides the same indicator that was shown for this type before the request was
                // made.
                if (type == 1)
                    showProgress(false, type);
                if (type == 2)
                    showProgress(false, type);
                if (type == 3)
                    showProgress(false, type);
                Log.d("Society", "" + response);

                try {
                    // Type 1 is for Constituency
                    // Type 2 is for Assembly
                    // Type 3 is for Area

                    if (type == 1) {
                        // A new constituency search also blanks the assembly text, since the old
                        // assembly belonged to the earlier constituency list.
                        constituencyNames.clear();
                        constituencyItems.clear();
                        assembly.setText("");

                    } else if (type == 2) {
                        assemblyNames.clear();
                        assemblyItems.clear();
                    } else if (type == 3) {
                        areaNames.clear();
                        areaItems.clear();

                    }

                    // we push the values into objects, and  names array to populate view
                    JSONArray objs = (JSONArray) response.get("response");
                    // Expects a body like {"response":[{"id":7,"name":"X"}, ...]}. A missing key
                    // or a wrong type throws JSONException, which is caught below; the lists stay
                    // cleared, and the adapter is not replaced for this response.
                    for (int i = 0; i < objs.length(); i++) {
                        JSONObject o = (JSONObject) objs.get(i);
                        if (type == 1) {
                            constituencyNames.add(o.getString("name"));
                            constituencyItems.add(new Option(o.getInt("id"), o.getString("name")));
                            Log.d("Society", "added");
                        } else if (type == 2) {
                            assemblyNames.add(o.getString("name"));
                            assemblyItems.add(new Option(o.getInt("id"), o.getString("name")));
                            Log.d("Building", "added");
                        } else if (type == 3) {
                            areaNames.add(o.getString("name"));
                            areaItems.add(new Option(o.getInt("id"), o.getString("name")));
                        }
                    }

                    NameListAdapter adapter;


                    Log.d("Size", "" + objs.length());
                    if (type == 1) {
                        // An empty constituency result still gives the drop-down one row, a "No
                        // Records found" label paired with an Option whose id is 99999 and whose
                        // name is empty.
                        if (objs.length() == 0) {
                            constituencyNames.add("No Records found");
                            constituencyItems.add(new Option(99999, ""
                            ));
                        }
                        adapter = new NameListAdapter(getApplicationContext(), R.layout.select_list_item, constituencyNames);
                        constituency.setAdapter(adapter);
                    } else if (type == 2) {
                        // Whatever the count of rows, isFetching ends up false once an assembly
                        // response has been parsed.
                        if (objs.length() > 0) {
                            isFetching = false;
                        }
                        isFetching = false;
                        adapter = new NameListAdapter(getApplicationContext(), R.layout.select_list_item, assemblyNames);
                        assembly.setAdapter(adapter);
                    } else if (type == 3) {
                        // Same for area responses: isFetching ends up false whatever the count.
                        if (objs.length() > 0) {
                            isFetching = false;
                        }
                        isFetching = false;
                        adapter = new NameListAdapter(getApplicationContext(), R.layout.select_list_item, areaNames);
                        area.setAdapter(adapter);

                    } else{
                        return;
                    }
                    // The adapter was just built over the refreshed name list and attached to its
                    // field, so this refreshes the rows the drop-down shows.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the indicator is hidden, and the name lists keep
                // whatever they held before, so earlier suggestions remain.
                showProgress(false, type);

            }
        });
        // The request joins the app-wide Volley queue; nothing here cancels it if the activity
        // finishes first.
        VolleySingleton.getInstance(this).addToRequestQueue(optionsRequest);

    }

    /**
     * Finds each progress bar by id on every call. Type 1 drives societyProgressbar, type 2
     * buidingProgressbar and type 4 the main progress_bar. Type 3 and any other value change
     * nothing.
     */
    public void showProgress(boolean setProgress, int type) {
        ProgressBar assemblyProgress = (ProgressBar) findViewById(R.id.buidingProgressbar);
        ProgressBar constituencyProgress = (ProgressBar) findViewById(R.id.societyProgressbar);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progress_bar);
        if (type == 1) {
            if (setProgress) {
                constituencyProgress.setVisibility(View.VISIBLE);
            } else {
                constituencyProgress.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (setProgress) {
                assemblyProgress.setVisibility(View.VISIBLE);
            } else {
                assemblyProgress.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            // area lookups show no progress indicator
        } else if (type == 4) {
            if (setProgress) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Shows or hides the shared progress_bar. Calls are not counted and the last one wins, so when
     * onCreate starts three lookups, the first answer to arrive hides the bar.
     */
    public void setLoading(boolean setProgress) {
        ProgressBar progress = (ProgressBar) findViewById(R.id.progress_bar);

        if (setProgress) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard when a finger lifts or moves outside the focused EditText. Web views are
     * excluded. The event is always passed on to super, so normal touch handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();

        if (v != null
                && (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the coordinate space of v's parent so it can be
            // compared with v's bounds. For example, v with left 20 drawn at screen x 100 and a
            // touch at raw x 90 gives x = 90 + 20 - 100 = 10, which is less than 20, so the touch
            // counts as outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight()
                    || y < v.getTop() || y > v.getBottom()) {

                hideSoftKeyboard(NewMemberManuallyActivity.this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Copies the scanner screen's static memberInfo into the form and keeps it as currentMember.
     * With no scan result the form is left blank. It reads none of the location drop-downs, so it
     * can run before constituency and assembly are bound.
     */
    public void populateFromScanner() {

        if (AddMemberScannerActivity.memberInfo != null) {
            currentMember = AddMemberScannerActivity.memberInfo;
            nameField.setText(AddMemberScannerActivity.memberInfo.getName());
            fatherName.setText(AddMemberScannerActivity.memberInfo.getFatherName());
            adharCardNumber.setText(AddMemberScannerActivity.memberInfo.getAadhaarNumber());
            pincodeField.setText(AddMemberScannerActivity.memberInfo.getPincode());
            address.setText(AddMemberScannerActivity.memberInfo.getAddress());

            if (currentMember.getGender() != null) {
                // The gender match ignores case and checks male only for the exact word "male".
                // Any other non-null value, such as "Female" or "Other", checks the female box.
                if (currentMember.getGender().toLowerCase().equals("male")) {
                    maleCheckbox.setChecked(true);
                } else {
                    femaleCheckbox.setChecked(true);
                }
            }


            dobField.setText(currentMember.getDateOfBirth());
            // Only the district text is filled in. selectedDistrictId stays null until a district
            // row is picked from the drop-down, so a scanned district alone is not sent as an id.
            if (currentMember.getDistrict() != null) {
                district.setText(currentMember.getDistrict().getName());
            }
        }

    }

    /**
     * Builds the member body from the current form and ids and posts it. setLoading stays on until
     * one of the callbacks runs.
     */
    public void submitMember() {
        setLoading(true);
        String uri = "https://party-portal.example/app.php/api/member/new";
        JSONObject memberObj = new JSONObject();
        try {
            // A stored "type" of "1" sends the stored id under "user"; any other type sends it
            // under "member".
            if (prefManager.getPref("type").equals("1")) {
                memberObj.put("user", prefManager.getPref("id"));
            } else {
                memberObj.put("member", prefManager.getPref("id"));
            }
            // Prefixing with "" makes each text field's value a plain String, so an empty field is
            // sent as an empty string.
            memberObj.put("name", "" + nameField.getText().toString());
            memberObj.put("fatherName", "" + fatherName.getText().toString());
            memberObj.put("email", "" + emailField.getText().toString());
            memberObj.put("mobileNumber", "" + mobileField.getText().toString());
            memberObj.put("address", "" + address.getText().toString());
            memberObj.put("city", "" + city.getText().toString());
            memberObj.put("pincode", "" + pincodeField.getText().toString());
            // selectedDistrictId and the other selected ids below are null unless a row was
            // picked, and a null value leaves that key out of memberObj.
            memberObj.put("district", selectedDistrictId);
            memberObj.put("adhaarId", "" + adharCardNumber.getText().toString());
            memberObj.put("voterId", "" + voterId.getText().toString());
            memberObj.put("dateOfBirth", "" + dobField.getText().toString());
            // New members are always submitted as unverified.
            memberObj.put("verified", false);
            memberObj.put("whatsapp", whatsappField.getText().toString());
            memberObj.put("gs", gsCheckbox.isChecked());
            memberObj.put("oap", oapCheckbox.isChecked());
            memberObj.put("uy", uyCheckbox.isChecked());
            memberObj.put("orop", oropCheckbox.isChecked());
            memberObj.put("cmw", cmwCheckbox.isChecked());
            memberObj.put("cc", ccCheckbox.isChecked());
            memberObj.put("male", maleCheckbox.isChecked());
            memberObj.put("female", femaleCheckbox.isChecked());
            memberObj.put("other", otherCheckbox.isChecked());
            memberObj.put("area", selectedAreaId);
            memberObj.put("booth", booth.getText().toString());
            memberObj.put("constituency", selectedConstituencyId);
            memberObj.put("assembly", selectedAssemblyId);
            memberObj.put("caste", selectedCaste);
            memberObj.put("category", selectedCategory);
            memberObj.put("shaktiKendra", shaktiKendra.getText().toString());
            // String concatenation turns a missing pref into the text "null", so that is what gets
            // sent when no address has been saved.
            memberObj.put("location", "" + prefManager.getPref("locationDetected"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the toast appears first. The member object under "response" is then parsed
        // into currentMember, and the user moves to verification.
        JsonObjectRequest userAddRequest = new JsonObjectRequest(Request.Method.POST, uri, memberObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setLoading(false);
                Log.d("Member-log", "" + response.optInt("code"));

                try {
                    Toast.makeText(getApplicationContext(), "Member Add Sucessfully", Toast.LENGTH_SHORT).show();

                    // Parse the created member from the response
                    JSONObject userJson = (JSONObject) response.get("response");
                    currentMember = prefManager.parseMember(userJson);
                    Log.d("Membera Id", " Id:" + currentMember.getId());

                    goToVerification();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("User-log ", "error***************************");
                    setLoading(false);

                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the form stays filled in, so the user can try
                // again.
                setLoading(false);
                Toast.makeText(getApplicationContext(), "Member Not Added: Please Try Again", Toast.LENGTH_SHORT).show();

            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(userAddRequest);
    }

    /**
     * finish() removes this form from the back stack, so pressing back on the verification screen
     * does not come back here. startActivity still works after finish() because the activity is
     * only marked to close.
     */
    public void goToVerification() {
        finish();
        startActivity(new Intent(getApplicationContext(), CallVerificationActivity.class));

    }


    /**
     * Wires the constituency, assembly and area chain plus the district pick. It needs
     * constituency and assembly to be bound already, which is why onCreate calls it after binding
     * them.
     */
    public void setupAutoCompleteListeners() {

        constituency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                String selected = (String) adapter.getItemAtPosition(pos);
                hideKeyboard();
                if (constituencyNames.get(pos) != null) {
                    // The id is found by matching the row's text against constituencyItems, not by
                    // position. The assembly field is then shown and filled by a type 2 lookup
                    // that posts this id.
                    selectedConstituencyId = "" + prefManager.findItemByName(constituencyItems, selected).getId();
                    assembly.setVisibility(View.VISIBLE);
                    constituencySelected = true;
                    Log.d("Consti Selected :", "" + selectedConstituencyId);
                    fetchOptions(null, "assembly/search", 2, Integer.parseInt(selectedConstituencyId));
                }
            }
        });

        district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                String selected = (String) adapter.getItemAtPosition(pos);
                hideKeyboard();
                if (districtNames.get(pos) != null) {
                    // Districts come from the local list; for example, picking "Karnal" sets
                    // selectedDistrictId to "11".
                    selectedDistrictId = "" + prefManager.findItemByName(districtItems, selected).getId();
                }
            }
        });

        area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                String selected = (String) adapter.getItemAtPosition(pos);
                hideKeyboard();
                if (areaNames.get(pos) != null) {
                    // Stores the picked area's id. Area rows only exist after an assembly has been
                    // picked and the type 3 lookup has answered.
                    selectedAreaId = "" + prefManager.findItemByName(areaItems, selected).getId();
                }
            }
        });

        assembly.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                hideKeyboard();

                String selected = (String) adapter.getItemAtPosition(pos);

                // Unlike the other pickers, this one does no null check before mapping the text to
                // an id; the toast then shows both ids, and a type 3 lookup for areas follows.
                selectedAssemblyId = "" + prefManager.findItemByName(assemblyItems, selected).getId();
                Toast.makeText(getApplicationContext(), selectedConstituencyId + " " + selectedAssemblyId, Toast.LENGTH_SHORT).show();
                fetchOptions(null, "area/search", 3, Integer.parseInt(selectedAssemblyId));
            }
        });

        constituency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit sends a fresh type 1 search, so typing "Pan" one letter at a
                // time issues three requests, each of which rebuilds the list when it answers.
                // Clearing the field sends nothing.
                if (!TextUtils.isEmpty(s.toString())) {
                    fetchOptions(s.toString(), "constituency/search/", 1, 0);
                }
                // Goes through every known name: a name equal to the text shows the assembly
                // field, and a name that does not contain the text hides it. A later name
                // overrides an earlier one.
                for (String constituencyName : constituencyNames) {
                    if (constituencyName.contains(s.toString())) {
                        if (constituencyName.equals(s.toString())) {
                            assembly.setVisibility(View.VISIBLE);
                        }
                    } else {
                        assembly.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        assembly.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextUtils.isEmpty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Sets the listener, then puts a new adapter over casteNames. fetchCastes calls it once for
     * every new caste it adds, so the spinner is rebuilt as the list grows.
     */
    public void setupCasteSpinner() {
        casteSpinner.setOnItemSelectedListener(new CasteSelectListener());
        try {


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, casteNames);
            //set the view for the Drop down list
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //set the ArrayAdapter to the spinner
            casteSpinner.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d("Exception ", "Set member two " + ex.getMessage());
        }
    }

    /**
     * Each request code matches a startSpeechRecognition call from onClick. Only the first
     * recognition result is used; a cancelled result or null data leaves the field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    nameField.setText(text.get(0));
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mobileField.setText(text.get(0));
                }
                break;
            }
            case 3: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    district.setText(text.get(0));
                }
                break;
            }
            case 4: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    city.setText(text.get(0));
                }
                break;
            }
            case 5: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    address.setText(text.get(0));
                }
                break;
            }
            case 6: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    pincodeField.setText(text.get(0));
                }
                break;
            }
            case 7: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    fatherName.setText(text.get(0));
                }
                break;
            }
            case 8: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    shaktiKendra.setText(text.get(0));
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar logo's click handler also comes here, so it behaves exactly like the system
        // back button.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Microphone icons start speech input with the code for their field, the add button
        // submits, and checkboxes are handled one by one below.
        switch (v.getId()) {
            case R.id.addressButton:
                startSpeechRecognition(5);
                break;
            case R.id.districtButton:
                startSpeechRecognition(3);
                break;
            case R.id.cityButton:
                startSpeechRecognition(4);
                break;
            case R.id.shakti_kendraButton:
                startSpeechRecognition(8);
                break;
            case R.id.fatherButton:
                startSpeechRecognition(7);
                break;
            case R.id.mobileButton:
                startSpeechRecognition(2);
                break;
            case R.id.pincodeButton:
                startSpeechRecognition(6);
                break;
            case R.id.nameButton:
                Toast.makeText(NewMemberManuallyActivity.this, "cliked", Toast.LENGTH_SHORT).show();
                startSpeechRecognition(1);
                break;
            case R.id.button_addMember:
                submitMember();
                break;
            case R.id.checkbox_male:
                // Checking one gender box clears the other two; for example, checking male while
                // female is checked leaves only male. Unchecking a box clears nothing else, so all
                // three can end up unchecked.
                if (maleCheckbox.isChecked()) {
                    femaleCheckbox.setChecked(false);
                    otherCheckbox.setChecked(false);
                    Log.e("checked " + maleCheckbox.isChecked(), "Male");
                } else {
                    Log.e("unchecked " + maleCheckbox.isChecked(), "Male");
                }

                break;
            case R.id.checkbox_cc:
                // Non-gender boxes only log here; their checked state is read later by
                // submitMember.
                if (ccCheckbox.isChecked()) {

                    Log.e("checked " + ccCheckbox.isChecked(), "cc");
                } else {
                    Log.e("unchecked " + ccCheckbox.isChecked(), "cc");
                }
                break;
            case R.id.checkbox_UY:
                if (uyCheckbox.isChecked()) {

                    Log.e("checked " + uyCheckbox.isChecked(), "Uy");
                } else {
                    Log.e("unchecked " + uyCheckbox.isChecked(), "Uy");
                }
                break;
            case R.id.checkbox_orop:
                if (oropCheckbox.isChecked()) {

                    Log.e("checked " + oropCheckbox.isChecked(), "orop");
                } else {
                    Log.e("unchecked " + oropCheckbox.isChecked(), "orop");
                }
                break;
            case R.id.checkbox_oap:
                if (oapCheckbox.isChecked()) {

                    Log.e("checked " + oapCheckbox.isChecked(), "oap");
                } else {
                    Log.e("unchecked " + oapCheckbox.isChecked(), "oap");
                }
                break;
            case R.id.checkbox_gs:
                if (gsCheckbox.isChecked()) {

                    Log.e("checked " + gsCheckbox.isChecked(), "gs");
                } else {
                    Log.e("unchecked " + gsCheckbox.isChecked(), "gs");
                }
                break;

            case R.id.checkbox_cmw:
                if (cmwCheckbox.isChecked()) {

                    Log.e("checked " + cmwCheckbox.isChecked(), "cmw");
                } else {
                    Log.e("unchecked " + cmwCheckbox.isChecked(), "cmw");
                }
                break;
            case R.id.checkbox_female:
                if (femaleCheckbox.isChecked()) {
                    maleCheckbox.setChecked(false);
                    otherCheckbox.setChecked(false);
                    Log.e("checked " + femaleCheckbox.isChecked(), "Female");
                } else {
                    Log.e("unchecked " + femaleCheckbox.isChecked(), "female");
                }
                break;
            case R.id.checkbox_other:
                if (otherCheckbox.isChecked()) {
                    femaleCheckbox.setChecked(false);
                    maleCheckbox.setChecked(false);
                    Log.e("checked " + otherCheckbox.isChecked(), "Other");
                } else {
                    Log.e("unchecked " + otherCheckbox.isChecked(), "other");
                }
                break;

        }
    }

    /**
     * The order of steps matters. bindViews must come before the spinner and checkbox setup,
     * constituency and assembly must be bound before their thresholds and listeners are set, and
     * populateDistricts needs the district view that bindViews assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_AddnewUser);
        setSupportActionBar(toolbar);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);
        ImageView btn = (ImageView) findViewById(R.id.toolbar_logo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        locationProvider = new LocationHelper(this);
        // The toolbar title and logo are looked up by id and set only if found.
        if (tx != null) {
            tx.setText(R.string.add_new_member);
        }
        if (btn != null) {
            btn.setImageResource(R.drawable.ic_back);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bindViews();
        setupBoothLevelSpinner();
        setupPlaceholder();
        setupConstituencySpinner();
        setupCheckboxes();
        populateFromScanner();
        setupEmptyState();
        constituency = (AutoCompleteTextView) findViewById(R.id.society);
        assembly = (AutoCompleteTextView) findViewById(R.id.building);
        constituency.setThreshold(0);
        area.setThreshold(0);
        district.setThreshold(0);
        // Touching the field opens its drop-down straight away. Returning false lets normal touch
        // handling, such as focus and cursor placement, carry on.
        constituency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                constituency.showDropDown();
                return false;
            }
        });
        assembly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                assembly.showDropDown();
                return false;
            }
        });
        district.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                district.showDropDown();
                return false;
            }
        });
        area.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                area.showDropDown();
                return false;
            }
        });
        // Both bound fields exist by now, so the selection chain can be wired.
        setupAutoCompleteListeners();
        // Castes, categories and constituencies load in parallel, and districts are filled locally
        // with no request.
        fetchCastes();
        fetchCategories();
        fetchConstituencies();
        populateDistricts();

        // Shows any address saved by an earlier location lookup; detectLocation then tries to
        // refresh it in the background.
        String loc = prefManager.getPref("locationDetected");
        if (loc != null) {
            Toast.makeText(this, "Location Detected: " + loc, Toast.LENGTH_SHORT).show();
        }
        detectLocation();

    }


    /**
     * Receives selections from the booth level and constituency spinners, which registered this
     * activity as their listener. pos indexes straight into the same array the spinner's adapter
     * was built from.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Spinner items logic
        switch (parent.getId()) {
            case R.id.spinner_select_category: {
                // Element 0 is relabelled before being read, so choosing position 0 stores the new
                // label; for the constituency spinner that is " Constituency Area".
                categoryOptions[0] = "Categoery";
                selectedOption = categoryOptions[pos];
                Log.e("yourchoice " + categoryOptions[pos], "Select Categoery");
                break;
            }
            case R.id.spinner_select_constituency: {
                constituencyOptions[0] = " Constituency Area";
                selectedOption = constituencyOptions[pos];
                Log.e("yourchoice " + constituencyOptions[pos], "Select Constituency ");
                break;
            }

            case R.id.spinner_select_BothLevel: {
                // Same pattern for booth levels: position 0 yields "Select Booth Level", and any
                // other position yields that entry's text.
                boothLevels[0] = "Select Booth Level";
                selectedBoothLevel = boothLevels[pos];
                Log.e("yourchoice " + boothLevels[pos], "Select Booth");
                break;
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Same as setupCasteSpinner but for categories; fetchCategories calls it after each new
     * category is added.
     */
    public void setupCategorySpinner() {
        categorySpinner.setOnItemSelectedListener(new CategorySelectListener());
        try {


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNames);
            //set the view for the Drop down list
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //set the ArrayAdapter to the spinner
            categorySpinner.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d("Exception ", "Set member two " + ex.getMessage());
        }

    }

    /**
     * Loads every caste with a GET and appends only ids not yet in casteItems. Repeated calls, or
     * a response with ids [3, 5, 3], add each id once, here 3 and then 5.
     */
    public void fetchCastes() {
        setLoading(true);
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://party-portal.example/app.php/api/caste",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        setLoading(false);
                        Log.d("Society", "" + response);

                        try {
                            //Creating the JSON array object to get the value of our reponse
                            JSONArray objs = (JSONArray) response.get("response");

                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject o = (JSONObject) objs.get(i);

                                boolean casteUniueFlag = false;
                                // A linear scan over the castes already held, so each incoming row
                                // costs one pass through the current list.
                                for (Option option : casteItems) {
                                    if (option.getId() == o.getInt("id")) {
                                        casteUniueFlag = true;
                                        break;
                                    }

                                }

                                if (!casteUniueFlag) {

                                    casteItems.add(new Option(o.getInt("id"), o.getString("name")));
                                    casteNames.add(o.getString("name"));


                                    // Rebuilds the caste spinner's adapter after each caste added.
                                    setupCasteSpinner();
                                }
                            }

                            Log.d("Size", "" + objs.length());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            setLoading(false);


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Staff Filter", "Error" + error.getMessage());
                        setLoading(false);

                    }
                }
        );
        VolleySingleton.getInstance(this).addToRequestQueue(objectRequest);
    }

    /**
     * Same loading and de-duplication as fetchCastes, filling categoryItems and categoryNames
     * instead.
     */
    public void fetchCategories() {
        setLoading(true);
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://party-portal.example/app.php/api/category",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        setLoading(false);
                        Log.d("Society", "" + response);

                        try {
                            //Creating the JSON array object to get the value of our reponse
                            JSONArray objs = (JSONArray) response.get("response");

                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject o = (JSONObject) objs.get(i);

                                boolean categoriesUniueFlag = false;
                                for (Option option : categoryItems) {
                                    if (option.getId() == o.getInt("id")) {
                                        categoriesUniueFlag = true;
                                        break;
                                    }

                                }

                                if (!categoriesUniueFlag) {

                                    categoryItems.add(new Option(o.getInt("id"), o.getString("name")));
                                    categoryNames.add(o.getString("name"));


                                    setupCategorySpinner();
                                }
                            }


                            Log.d("Size", "" + objs.length());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            setLoading(false);


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Staff Filter", "Error" + error.getMessage());
                        setLoading(false);

                    }
                }
        );
        VolleySingleton.getInstance(this).addToRequestQueue(objectRequest);
    }

    /**
     * Loads the full constituency list with no query and appends ids not already present. It
     * shares constituencyNames and constituencyItems with the type 1 search in fetchOptions, which
     * clears both before refilling them.
     */
    public void fetchConstituencies() {
        setLoading(true);
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://party-portal.example/app.php/api/constituency",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        setLoading(false);
                        Log.d("Society", "" + response);

                        try {
                            //Creating the JSON array object to get the value of our reponse
                            JSONArray objs = (JSONArray) response.get("response");

                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject o = (JSONObject) objs.get(i);

                                boolean constituencyUniueFlag = false;
                                for (Option option : constituencyItems) {
                                    if (option.getId() == o.getInt("id")) {
                                        constituencyUniueFlag = true;
                                        break;
                                    }

                                }

                                if (!constituencyUniueFlag) {

                                    constituencyItems.add(new Option(o.getInt("id"), o.getString("name")));
                                    constituencyNames.add(o.getString("name"));


                                }
                            }

                            // Unlike castes and categories, the adapter is attached once, after
                            // all rows are in.
                            NameListAdapter adapter = new NameListAdapter(getApplicationContext(), R.layout.select_list_item, constituencyNames);
                            constituency.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Log.d("Size", "" + objs.length());


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            setLoading(false);


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Staff Filter", "Error" + error.getMessage());
                        setLoading(false);

                    }
                }
        );
        VolleySingleton.getInstance(this).addToRequestQueue(objectRequest);
    }

    /**
     * Shows DatePickerFragment through the framework fragment manager; the View argument is not
     * used.
     */
    public void showDatePicker(View v) {

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Maps the spinner's selected text back to a category id through a new AppDataHelper each
     * time, and stores the result as text in selectedCategory for submitMember.
     */
    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            selectedCategory = "" + new AppDataHelper(getApplicationContext()).findItemByName(categoryItems, "" + parent.getSelectedItem().toString()).getId();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Same as CategorySelectListener but for castes, writing selectedCaste.
     */
    class CasteSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            selectedCaste = "" + new AppDataHelper(getApplicationContext()).findItemByName(casteItems, "" + parent.getSelectedItem().toString()).getId();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * A fixed district list whose Option ids are the values submitMember sends as "district". The
     * names are copied in the same order. The lists are never cleared, so calling this a second
     * time would add every district again.
     */
    public void populateDistricts(){
        districtItems.add(new Option(1,"Ambala"));
        districtItems.add(new Option(2,"Bhiwani"));
        districtItems.add(new Option(3,"Charkhi Dadri"));
        districtItems.add(new Option(4,"Faridabad"));
        districtItems.add(new Option(5,"Fatehabad"));
        districtItems.add(new Option(6,"Gurugram"));
        districtItems.add(new Option(7,"Hisar"));
        districtItems.add(new Option(8,"Jhajjar"));
        districtItems.add(new Option(9,"Jind"));
        districtItems.add(new Option(10,"Kaithal"));
        districtItems.add(new Option(11,"Karnal"));
        districtItems.add(new Option(12,"Kurukshetra"));
        districtItems.add(new Option(13,"Mahendragarh"));
        districtItems.add(new Option(14,"Nuh"));
        districtItems.add(new Option(15,"Palwal"));
        districtItems.add(new Option(16,"Panchkula"));
        districtItems.add(new Option(17,"Panipat"));
        districtItems.add(new Option(19,"Rewari"));
        districtItems.add(new Option(20,"Rohtak"));
        districtItems.add(new Option(21,"Sirsa"));
        districtItems.add(new Option(22,"Sonipat"));
        districtItems.add(new Option(23,"Yamunanagar"));
        // Fills districtNames in the same order as districtItems so the adapter rows line up with
        // their Options.
        for(Option o : districtItems){districtNames.add(o.getName());}
        NameListAdapter adapter = new NameListAdapter(getApplicationContext(), R.layout.select_list_item, districtNames);
        district.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Created in detectLocation on the main thread, so handleMessage runs there and can show
     * toasts. A message with what equal to 1 carries the address under the "address" key. Any
     * other value counts as failure, and the text "null" is then saved and shown.
     */
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String address = null;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    address = bundle.getString("address");
                    break;
                default:
                    address = null;
            }
            prefManager.savePref("locationDetected", "" + address);

            Toast.makeText(getApplicationContext(), "Location Detected: " + address, Toast.LENGTH_SHORT).show();

        }
    }
}
