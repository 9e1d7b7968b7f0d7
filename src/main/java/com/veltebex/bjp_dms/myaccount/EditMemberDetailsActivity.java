/*
 * Lets a signed-in member review and change their stored profile, then sends the changes to the
 * server. On creation the form is filled from values saved in AppDataHelper preferences, and
 * lookup lists for constituencies, districts, castes and categories are requested over Volley and
 * attached to autocomplete fields and spinners. Constituency, assembly and area are chained:
 * picking a constituency loads its assemblies, and picking an assembly loads its areas, each
 * through fetchOptions. The chosen entries are tracked as string ids in shared fields, which the
 * click and spinner listeners write and submitUpdate reads. A successful submit saves the returned
 * member and closes the screen.
 */
package com.veltebex.bjp_dms.myaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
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

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.addNewUser.NameListAdapter;
import com.veltebex.bjp_dms.model.Option;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberDetailsActivity extends AppCompatActivity {

    /**
     * Free-text and lookup inputs; district, constituency, assembly and area also act as dropdowns
     * whose chosen names are mapped to ids.
     */
    AutoCompleteTextView nameInput, mobileInput, emailInput, districtInput, addressInput;
    AutoCompleteTextView cityInput, adharCardInput, voterIdInput,constituencyInput, shaktiKendraInput,pincodeInput, fatherNameInput, assemblyInput, areaInput, boothInput;
    AppDataHelper userPrefs;
    Spinner categorySpinner, casteSpinner;
    Button submitButton;

    /**
     * Each Option list runs in parallel with the matching name list below: the adapters show the
     * names, and the listeners map a chosen name back to its Option to get the id.
     */
    List<Option> constituencies=new ArrayList<>();
    List<Option> assemblies=new ArrayList<>();
    List<Option> areas=new ArrayList<>();
    List<Option> districts=new ArrayList<>();

    CheckBox gsCheckBox,ccCheckBox,oropCheckBox,uyCheckBox,oapCheckBox,cmwCheckBox;
    /**
     * Selected ids are kept as decimal strings, either copied from preferences or built from
     * Option.getId(); district, assembly and area are left out of the submit body while null.
     */
    String constituencyId=null; String districtId=null; String placeholderId=null;
    String assemblyId=null; String areaId=null;String categoryId;String casteId;

    String spareValue = null;

    List<String> constituencyNames = new ArrayList<>();
    List<String> assemblyNames = new ArrayList<>();
    List<String> areaNames = new ArrayList<>();
    List<String> districtNames = new ArrayList<>();

    /**
     * Caste and category entries, filled only with ids not already present, in the same order as
     * the names shown by the spinners.
     */
    List<Option> casteItems = new ArrayList<>();
    List<Option> categoryItems = new ArrayList<>();
    List<String> categoryNames = new ArrayList<>();
    List<String> casteNames = new ArrayList<>();

    /**
     * Static, so it can be called with any activity; it hides the soft keyboard using the decor
     * view's window token.
     */
    public static void hideKeyboard(Activity context)
    {
        // Each link in the chain is checked, so a null activity, window or decor view makes the
        // call do nothing.
        if(context!=null && context.getWindow()!=null && context.getWindow().getDecorView()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Looks up every view, fills the form from saved preferences, wires the submit button, and
     * starts the assembly and area lookups for a saved constituency and assembly.
     */
    @SuppressLint("WrongViewCast")
    private void bindViews() {
        nameInput = (AutoCompleteTextView) findViewById(R.id.name_of_member);
        mobileInput = (AutoCompleteTextView) findViewById(R.id.mobile_number);
        emailInput = (AutoCompleteTextView) findViewById(R.id.email_id);
        districtInput = (AutoCompleteTextView) findViewById(R.id.district);
        addressInput = (AutoCompleteTextView) findViewById(R.id.address);
        cityInput = (AutoCompleteTextView) findViewById(R.id.city);
        voterIdInput = (AutoCompleteTextView) findViewById(R.id.voterid);
        adharCardInput = (AutoCompleteTextView) findViewById(R.id.adharcard);
        constituencyInput = (AutoCompleteTextView) findViewById(R.id.pc);
        pincodeInput = (AutoCompleteTextView) findViewById(R.id.pincode);
        shaktiKendraInput=(AutoCompleteTextView)findViewById(R.id.shakti_kendra);
        constituencyInput = (AutoCompleteTextView) findViewById(R.id.pc);
        assemblyInput = (AutoCompleteTextView) findViewById(R.id.ac);
        fatherNameInput=(AutoCompleteTextView)findViewById(R.id.fathername);
        areaInput = (AutoCompleteTextView) findViewById(R.id.mandal);
        boothInput= (AutoCompleteTextView) findViewById(R.id.booth);
        gsCheckBox = (CheckBox) findViewById(R.id.checkbox_gs);
        ccCheckBox= (CheckBox) findViewById(R.id.checkbox_cc);
        oropCheckBox = (CheckBox) findViewById(R.id.checkbox_orop);
        uyCheckBox= (CheckBox) findViewById(R.id.checkbox_UY);
        oapCheckBox = (CheckBox) findViewById(R.id.checkbox_oap);
        cmwCheckBox = (CheckBox) findViewById(R.id.checkbox_cmw);

        // Each field is filled only when its preference is not null, so a missing value leaves the
        // layout's default text in place.
        if (userPrefs.getPref("mobile") != null) {
            mobileInput.setText("" + userPrefs.getPref("mobile"));
        }
        if (userPrefs.getPref("fullName") != null) {
            nameInput.setText(userPrefs.getPref("fullName"));
        }
        if (userPrefs.getPref("city") != null) {
            cityInput.setText("" + userPrefs.getPref("city"));
        }
        if (userPrefs.getPref("district") != null) {
            districtInput.setText("" + userPrefs.getPref("district"));
            // The id is read together with the name; when a name is stored, its id preference is
            // expected too, because it feeds the lookups and the submit body.
            districtId=""+userPrefs.getPref("district_id");
        }
        if (userPrefs.getPref("address") != null) {
            addressInput.setText("" + userPrefs.getPref("address"));
        }
        if (userPrefs.getPref("voterId") != null) {
            voterIdInput.setText("" + userPrefs.getPref("voterId"));
        }
        if (userPrefs.getPref("email") != null) {
            emailInput.setText("" + userPrefs.getPref("email"));
        }
        if (userPrefs.getPref("adhaarId") != null) {
            adharCardInput.setText("" + userPrefs.getPref("adhaarId"));
        }
        if (userPrefs.getPref("fatherName") != null) {
            fatherNameInput.setText("" + userPrefs.getPref("fatherName"));
        }
        if (userPrefs.getPref("constituency") != null) {
            constituencyInput.setText("" + userPrefs.getPref("constituency"));
            constituencyId=""+userPrefs.getPref("constituency_id");
        }
        if (userPrefs.getPref("assembly") != null) {
            assemblyInput.setText("" + userPrefs.getPref("assembly"));
            assemblyId=""+userPrefs.getPref("assembly_id");
        }
        // Caste and category have no text field; only their ids are kept here so selectCaste and
        // selectCategory can pick the matching spinner entry once those lists arrive.
        if (userPrefs.getPref("caste") != null) {
            casteId=""+userPrefs.getPref("caste_id");
        }
        if (userPrefs.getPref("category") != null) {
            categoryId=""+userPrefs.getPref("category_id");
        }
        if (userPrefs.getPref("shaktiKendra") != null) {
            shaktiKendraInput.setText("" + userPrefs.getPref("shaktiKendra"));
        }
        if (userPrefs.getPref("pincode") != null) {
            pincodeInput.setText(""+userPrefs.getPref("pincode"));
        }
        if (userPrefs.getPref("adhaarId") != null) {
            adharCardInput.setText(""+userPrefs.getPref("adhaarId"));
        }
        if (userPrefs.getPref("voterId") != null) {
            voterIdInput.setText(""+userPrefs.getPref("voterId"));
        }
        if (userPrefs.getPref("pincode") != null) {
            pincodeInput.setText(""+userPrefs.getPref("pincode"));
        }
        if (userPrefs.getPref("area") != null) {
            areaInput.setText(""+userPrefs.getPref("area"));
            areaId=""+userPrefs.getPref("area_id");
        }
        if (userPrefs.getPref("booth") != null) {
            boothInput.setText(""+userPrefs.getPref("booth"));
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, so other stored
        // values leave the box in its default state; these lines can check a box but never uncheck
        // it.
        if (userPrefs.getPref("cc") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("cc"));
            if (bool) {
                ccCheckBox.setChecked(true);
            }
        }
        if (userPrefs.getPref("cmw") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("cmw"));
            if (bool) {
                cmwCheckBox.setChecked(true);
            }
        }
        if (userPrefs.getPref("oap") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("oap"));
            if (bool) {
                oapCheckBox.setChecked(true);
            }
        }
        if (userPrefs.getPref("uy") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("uy"));
            if (bool) {
                uyCheckBox.setChecked(true);
            }
        }
        if (userPrefs.getPref("orop") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("orop"));
            if (bool) {
                oropCheckBox.setChecked(true);
            }
        }
        if (userPrefs.getPref("gs") != null) {
            boolean bool = Boolean.parseBoolean(userPrefs.getPref("gs"));
            if (bool) {
                gsCheckBox.setChecked(true);
            }
        }
        // Submitting reads the current field text and the id fields at click time, so ids chosen
        // later in the dropdowns are also sent.
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUpdate();
            }
        });

        // Loads the saved constituency's assemblies and the saved assembly's areas, so their
        // dropdowns have entries before the user touches them. Integer.parseInt requires the
        // stored ids to be decimal integers.
        if (constituencyId!=null){
            fetchOptions("","assembly/search",2,Integer.parseInt(""+constituencyId));
        }
        if (assemblyId!=null){
            fetchOptions(null,"area/search",3,Integer.parseInt(""+assemblyId));
        }
    }

    /**
     * Sets the toolbar as the action bar, gives it the edit title, and makes the logo image act as
     * a back button.
     */
    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);
        setSupportActionBar(toolbar);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolbarLogo = (ImageView) findViewById(R.id.toolbar_logo);
        if (toolbarText != null) {
            toolbarText.setText(R.string.edit_detail);
        }
        if (toolbarLogo != null) {
            toolbarLogo.setImageResource(R.drawable.ic_back);
        }
        // Touching the logo runs the same back handling as the system back key, closing the screen
        // without submitting.
        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Uses the window token of the view that currently has focus, so it expects some view to hold
     * focus when the dropdown listeners call it.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // type 1: constituency search, 2: assemblies of the constituency, 3: areas of the assembly
    public void fetchOptions(String value,String api,final int type,int id) {
        // Builds the request URL by appending the URI-encoded search text to the endpoint path
        // when value is not null. For example, typing "Ra" into the constituency field (type 1)
        // requests ".../constituency/search/Ra". The type number (1 constituency search, 2
        // assemblies, 3 areas) picks which lists the response replaces.
        String url="";
        if(value!=null){
            url = "http://members.example/app.php/api/" + api+Uri.encode(value);
        }else{
            url = "http://members.example/app.php/api/" + api;
        }

        // All three types show the shared progress bar; the response or error callback hides it.
        if (type==1){
            showProgress(true);
        }
        if (type==2){
            showProgress(true);
        }
        if (type==3){
            showProgress(true);
        }

        // The filter goes in the JSON body and is taken from the constituencyId and assemblyId
        // fields, so callers must set those fields before calling. Types 2 and 3 send the
        // constituency, and type 3 also sends the assembly.
        JSONObject params = new JSONObject();
        try {
            if (type==2|| type==3){
                params.put("constituency", constituencyId);
            }
            if (type==3){
                params.put("assembly", assemblyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest optionsRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response :",""+" Type :"+type +" "+response);
                        if (type==1){
                            showProgress(false);
                        }
                        if (type==2){
                            showProgress(false);
                        }
                        if (type==3){
                            showProgress(false);
                        }
                        Log.d("Society",""+response);
                        try {
                            // A new constituency search clears the assembly text and both the
                            // assembly and area ids, because results from another constituency
                            // make the old chain invalid; any assembly chosen earlier has to be
                            // chosen again.
                            if(type==1){
                                constituencyNames.clear();
                                constituencies.clear();
                                assemblyInput.setText("");
                                assemblyId=null;
                                areaId=null;
                            }else if(type==2){
                                assemblyNames.clear();
                                assemblies.clear();
                            }else if(type==3){
                                areaNames.clear();
                                areas.clear();
                            }

                            // The server returns its entries under "response" as objects with "id"
                            // and "name"; a missing key or a different shape throws JSONException,
                            // which the catch below logs before hiding the progress bar.
                            JSONArray jsonArray = (JSONArray)response.get("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                if (type==1){
                                    constituencyNames.add(jsonObject.getString("name"));
                                    constituencies.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                    Log.d("Society","added");
                                }else if(type==2){
                                    assemblyNames.add(jsonObject.getString("name"));
                                    assemblies.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                    Log.d("Building","added");
                                }else if(type==3){
                                    areaNames.add(jsonObject.getString("name"));
                                    areas.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                }
                            }
                            Log.d("Size", "" + jsonArray.length());

                            // An empty search still gives the dropdown one line to show: the "No
                            // Records found" label is paired with an Option of id 99999 and an
                            // empty name, so the two lists stay the same length.
                            if (type==1){
                                if (jsonArray.length()==0){
                                    constituencyNames.add("No Records found");
                                    constituencies.add(new Option(99999,""));
                                }
                                // A new adapter is built for each response instead of refreshing
                                // the old one, so the dropdown always reflects the lists just
                                // rebuilt above.
                                NameListAdapter constituenciesAdapter =
                                        new NameListAdapter(getApplicationContext(),
                                                R.layout.select_list_item, constituencyNames);

                                constituencyInput.setAdapter(constituenciesAdapter);
                                constituenciesAdapter.notifyDataSetChanged();
                            }else if (type==2){
                                NameListAdapter assembliesAdapter =
                                        new NameListAdapter(getApplicationContext(),
                                                R.layout.select_list_item, assemblyNames);

                                assemblyInput.setAdapter(assembliesAdapter);
                                assembliesAdapter.notifyDataSetChanged();
                            }else if(type==3){
                                NameListAdapter areasAdapter =
                                        new NameListAdapter(getApplicationContext(),
                                                R.layout.select_list_item, areaNames);

                                areaInput.setAdapter(areasAdapter);
                                areasAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network or HTTP failure only the progress bar is hidden; the existing lists
                // and adapters stay as they were.
                showProgress(false);
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(optionsRequest);
    }


    /**
     * All requests share one progress bar and no count of pending requests is kept, so whichever
     * response arrives first hides it, even while other requests started in onCreate are still
     * running.
     */
    public void showProgress(boolean setVisible) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(setVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Only touch-up and move events on a focused EditText are checked (AutoCompleteTextView is an
     * EditText), and web views are left out.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hide the keyboard when a touch lands outside the focused text field
        View view = getCurrentFocus();
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the screen-space touch into the coordinates used by the view's left, right,
            // top and bottom. For example, a view drawn at screen x 100 with left 20, touched at
            // raw x 90, gives x = 90 + 20 - 100 = 10, which is below left 20, so the touch counts
            // as outside.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                this.hideKeyboard(EditMemberDetailsActivity.this);
        }
        // The event is always passed on, so hiding the keyboard never stops the touch from
        // reaching its target.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Makes the four lookup fields behave like dropdowns, attaches their selection and search
     * listeners, and starts loading the full constituency and district lists.
     */
    public void setupDropdowns() {

        constituencyInput.setThreshold(0);
        assemblyInput.setThreshold(0);
        areaInput.setThreshold(0);
        districtInput.setThreshold(0);

        // Each touch opens the suggestion list even before anything is typed; returning false lets
        // the field still handle the touch for focus and cursor placement.
        constituencyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                constituencyInput.showDropDown();
                return false;
            }
        });
        assemblyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                assemblyInput.showDropDown();
                return false;
            }
        });
        districtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                districtInput.showDropDown();
                return false;
            }
        });
        areaInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                areaInput.showDropDown();
                return false;
            }
        });


        // Runs after bindViews has already filled the fields, so the constituency TextWatcher
        // added here does not fire a search for the prefilled text.
        setupDropdownListeners();
        loadConstituencies();
        loadDistricts();
    }

    /**
     * Connects dropdown choices to the id fields and the constituency-to-assembly-to-area chain.
     */
    public void setupDropdownListeners() {
        constituencyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                hideSoftKeyboard();
                if(constituencyNames.get(position)!=null) {
                    // The id comes from matching the shown name against the constituencies list
                    // through AppDataHelper.findItemByName.
                    constituencyId=""+userPrefs.findItemByName(constituencies,selectedItem).getId();
                    assemblyInput.setVisibility(View.VISIBLE);
                    Log.d("Consti Selected :",""+constituencyId);
                    // Choosing a constituency loads its assemblies as type 2 and shows the
                    // assembly field again if it was hidden.
                    fetchOptions(null,"assembly/search",2,Integer.parseInt(constituencyId));
                }
            }
        });

        districtInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                hideSoftKeyboard();
                // District and area choices only record their ids; they start no further lookup.
                districtId=""+userPrefs.findItemByName(districts,selectedItem).getId();
            }
        });
        areaInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                hideSoftKeyboard();
                areaId=""+userPrefs.findItemByName(areas,selectedItem).getId();
            }
        });
        assemblyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard();
                String selectedItem = (String) parent.getItemAtPosition(position);
                // The assembly id is found by name in the assemblies list, shown briefly with the
                // constituency id in a toast, and then used to load the areas of that assembly.
                assemblyId=""+userPrefs.findItemByName(assemblies,selectedItem).getId();
                Toast.makeText(getApplicationContext(),constituencyId+" "+assemblyId,Toast.LENGTH_SHORT).show();
                fetchOptions(null,"area/search",3,Integer.parseInt(assemblyId));
            }
        });
        constituencyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change, including the text set when a suggestion is picked,
                // sends a new type-1 search, and its response resets the assembly and area choice.
                if (!TextUtils.isEmpty(s.toString())) {
                    fetchOptions(s.toString(),"constituency/search/",1,0);
                }
                // The visibility ends up set by the last name in the list that either does not
                // contain the typed text (hidden) or equals it exactly (shown); names that only
                // contain it leave it unchanged. For example, with names ["Alpha", "Beta"] and
                // text "Alpha", the field is shown for Alpha and then hidden for Beta. An empty
                // list leaves visibility as it was.
                for (String constiName :constituencyNames) {
                    if(! constiName.contains(s.toString())) {
                        assemblyInput.setVisibility(View.GONE);
                    }else{
                        if(constiName.equals(s.toString())) {
                            assemblyInput.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        assemblyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Fetches every constituency with a GET and merges it into the same lists that the type-1
     * search fills.
     */
    public void loadConstituencies() {
        showProgress(true);
        String url = "http://members.example/app.php/api/" + "constituency";

        JsonObjectRequest getConstituencies = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);
                        Log.d("Society",""+response);
                        try {
                            JSONArray jsonArray = (JSONArray)response.get("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // An entry is added only if no Option with the same id is already
                                // present, so results that overlap with an earlier search are not
                                // shown twice and both lists stay aligned.
                                boolean isMatched =false;
                                for (Option opt:constituencies){
                                    if (opt.getId()==jsonObject.getInt("id")){
                                        isMatched=true;
                                        break;
                                    }
                                }
                                if (isMatched==false){
                                    constituencies.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                    constituencyNames.add(jsonObject.getString("name"));
                                }
                            }
                            // The adapter is replaced after the merge; onConstituenciesLoaded then
                            // runs once the list is in place.
                            NameListAdapter constituenciesAdapter =
                                    new NameListAdapter(getApplicationContext(),
                                            R.layout.select_list_item, constituencyNames);

                            constituencyInput.setAdapter(constituenciesAdapter);
                            constituenciesAdapter.notifyDataSetChanged();
                            onConstituenciesLoaded();
                            Log.d("Size", "" + jsonArray.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Staff Filter", "Error" + error.getMessage());
                showProgress(false);
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(getConstituencies);
    }

    /**
     * Fetches all districts with a GET; unlike constituencies, the lists are emptied up front
     * instead of filtered by id, so calling it again replaces the entries rather than duplicating
     * them.
     */
    public void loadDistricts() {
        districtNames.clear();
        districts.clear();
        showProgress(true);
        String url = "http://members.example/app.php/api/" + "district";

        JsonObjectRequest getDistricts = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);
                        Log.d("Society",""+response);
                        try {
                            JSONArray jsonArray = (JSONArray)response.get("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                districts.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                districtNames.add(jsonObject.getString("name"));
                            }
                            NameListAdapter districtsAdapter =
                                    new NameListAdapter(getApplicationContext(),
                                            R.layout.select_list_item, districtNames);

                            districtInput.setAdapter(districtsAdapter);
                            districtsAdapter.notifyDataSetChanged();
                            Log.d("Size", "" + jsonArray.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Staff Filter", "Error" + error.getMessage());
                showProgress(false);
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(getDistricts);
    }

    public void onConstituenciesLoaded(){
    }

    /**
     * The layout must be set and userPrefs created before bindViews, because bindViews reads views
     * and preferences right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_details);
        userPrefs= new AppDataHelper(this);

        setupToolbar();
        // bindViews runs before setupDropdowns so the fields are filled before the search listener
        // is attached. The spinners are looked up before loadCastes and loadCategories, because
        // their responses later fill those spinners.
        bindViews();
        setupDropdowns();
        categorySpinner=(Spinner)findViewById(R.id.spinner_select_category);
        casteSpinner=(Spinner)findViewById(R.id.spinner_select_caste);
        loadCastes();
        loadCategories();

    }

    /**
     * Sends every form value to the member's own endpoint, keyed by the id stored in preferences,
     * and on success saves the returned member and closes the screen.
     */
    public void submitUpdate() {
        showProgress(true);
        String url = "https://members.example/app.php/api/" + "member/"+userPrefs.getPref("id")+"/patch";

        JSONObject params = new JSONObject();
        try {
            params.put("name", nameInput.getText().toString());
            params.put("email", emailInput.getText().toString());
            params.put("mobile", mobileInput.getText().toString());
            params.put("address", addressInput.getText().toString());
            params.put("city", cityInput.getText().toString());
            params.put("fatherName",fatherNameInput.getText().toString());

            // The six checkboxes go as JSON booleans; bindViews reads the same keys back as
            // "true"/"false" strings through Boolean.parseBoolean.
            params.put("gs",gsCheckBox.isChecked());
            params.put("cc",ccCheckBox.isChecked());
            params.put("orop",oropCheckBox.isChecked());
            params.put("uy",uyCheckBox.isChecked());
            params.put("oap",oapCheckBox.isChecked());
            params.put("cmw", cmwCheckBox.isChecked());

            // Caste, category and constituency are put even when null; org.json's put with a null
            // value removes the key, so a null id is left out of the body.
            params.put("caste",casteId);
            params.put("category",categoryId);
            params.put("adhaarId",adharCardInput.getText().toString());
            params.put("voterId", voterIdInput.getText().toString());
            params.put("shaktiKendra", shaktiKendraInput.getText().toString());
            params.put("pincode",pincodeInput.getText().toString());
            // District, assembly and area ids are added only once set, from preferences or from a
            // dropdown choice.
            if (districtId!=null){
                params.put("district",districtId);
            }
            if (assemblyId!=null){
                params.put("assembly",assemblyId);
            }
            params.put("constituency",constituencyId);
            params.put("booth", boothInput.getText().toString());
            if (areaId!=null){
                params.put("area", areaId);
            }
            params.put("cmw",cmwCheckBox.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest postServer = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);
                        Log.d("Society", "" + response);
                        try {
                            JSONObject jsonRes = (JSONObject) response.get("response");
                            // The reply must carry a "response" object and a numeric "code"; only
                            // code 200 counts as success.
                            int code=(int)response.get("code");
                            // The returned member is saved through
                            // AppDataHelper.parseMemberAndSave, so the next time the screen opens
                            // it is filled with the updated values.
                            if(code==200) {
                                AppDataHelper dataHandler= new AppDataHelper(getApplicationContext());
                                dataHandler.parseMemberAndSave(jsonRes);
                                Toast.makeText(getApplicationContext(),"Your account updated successfully!Thanks",Toast.LENGTH_LONG).show();
                                // Any other code only hides the progress bar and leaves the form
                                // open without a message.
                                finish();
                            }
                        } catch (JSONException e) {
                            Log.d("JSON Response Error",e+" "+response);
                            e.printStackTrace();
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                Log.d("Volley Error Response", ""+error.toString());
                // When the server answered with an HTTP error, the status code is logged; errors
                // with no network response, such as timeouts, are logged only by their text.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("Volley Error Code", ""+response.statusCode);
                    showProgress(false);
                }
            }
        }) {
            // Sent as POST; the server treats it as PATCH through the override header
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("X-HTTP-Method-Override", "PATCH");
                map.put("Content-Type", "application/json");
                return map;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(postServer);
    }

    /**
     * Fetches castes with a GET and fills the caste spinner, then selects the saved caste.
     */
    public void loadCastes() {
        showProgress(true);
        String url = "http://members.example/app.php/api/" + "caste";

        JsonObjectRequest getCastes = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);
                        Log.d("Society",""+response);
                        try {
                            JSONArray jsonArray = (JSONArray)response.get("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // Entries whose id is already in casteItems are skipped, which
                                // keeps casteItems and casteNames aligned by index for selectCaste
                                // and the selection listener.
                                boolean isMatched =false;
                                for (Option opt:casteItems){
                                    if (opt.getId()==jsonObject.getInt("id")){
                                        isMatched=true;
                                        break;
                                    }
                                }
                                if (isMatched==false){
                                    casteItems.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                    casteNames.add(jsonObject.getString("name"));
                                    // The adapter is rebuilt and the selection repeated after each
                                    // new entry, so after the loop the spinner shows every caste
                                    // and points at the saved one if it was among them.
                                    setupCasteSpinner();
                                    selectCaste();
                                }
                            }
                            Log.d("Size", "" + jsonArray.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Staff Filter", "Error" + error.getMessage());
                showProgress(false);
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(getCastes);
    }

    /**
     * Fetches categories with a GET and fills the category spinner, with the same id filtering and
     * per-entry rebuild used for castes.
     */
    public void loadCategories() {
        showProgress(true);
        String url = "http://members.example/app.php/api/" + "category";

        JsonObjectRequest getCategories = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showProgress(false);
                        Log.d("Society",""+response);
                        try {
                            JSONArray jsonArray = (JSONArray)response.get("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                boolean isMatched =false;
                                for (Option opt:categoryItems){
                                    if (opt.getId()==jsonObject.getInt("id")){
                                        isMatched=true;
                                        break;
                                    }
                                }
                                if (isMatched==false){
                                    categoryItems.add(new Option(jsonObject.getInt("id"),jsonObject.getString("name")));
                                    categoryNames.add(jsonObject.getString("name"));
                                    setupCategorySpinner();
                                    selectCategory();
                                }
                            }
                            Log.d("Size", "" + jsonArray.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Staff Filter", "Catch Error" + e.getMessage());
                            showProgress(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Staff Filter", "Error" + error.getMessage());
                showProgress(false);
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(getCategories);
    }

    /**
     * Writes casteId from the spinner's current selection, so the id sent on submit follows
     * whatever caste is shown.
     */
    class CasteSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected text is mapped back to its Option by name through a fresh
            // AppDataHelper.
            AppDataHelper userPrefs=new AppDataHelper(getApplicationContext());
            String casteItem = parent.getSelectedItem().toString();
            Option findItem=userPrefs.findItemByName(casteItems,casteItem);
            casteId=""+findItem.getId();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }
    /**
     * The category counterpart of CasteSelectionListener; it updates categoryId from the selected
     * category name.
     */
    class CategorySelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            AppDataHelper userPrefs=new AppDataHelper(getApplicationContext());
            String categoryItem = parent.getSelectedItem().toString();
            Option findItem=userPrefs.findItemByName(categoryItems,categoryItem);
            categoryId=""+findItem.getId();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }
    /**
     * Attaches the selection listener and a new adapter over casteNames; any exception during this
     * setup is logged and the spinner is left as it was.
     */
    public void setupCasteSpinner() {
        casteSpinner.setOnItemSelectedListener(new CasteSelectionListener());
        try{
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, casteNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            casteSpinner.setAdapter(adapter);
        }catch (Exception ex){
            Log.d("Exception ","Set member two "+ex.getMessage());
        }
    }
    /**
     * Same setup as setupCasteSpinner, applied to the category spinner and categoryNames.
     */
    public void setupCategorySpinner() {
        categorySpinner.setOnItemSelectedListener(new CategorySelectionListener());
        try{
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(adapter);
        }catch (Exception ex){
            Log.d("Exception ","Set member two "+ex.getMessage());
        }
    }

    /**
     * Compares casteId with each item's id as decimal text. For example, casteId "3" with item ids
     * [1, 3] selects position 1; a null casteId or no match leaves the spinner's selection
     * unchanged.
     */
    public void selectCaste() {
        for(int i=0; i<casteItems.size(); i++) {
            if(casteId != null && casteId.equals(""+casteItems.get(i).getId())) {
                casteSpinner.setSelection(i);
            }
        }
    }

    /**
     * Works like selectCaste against categoryItems and categoryId, and also logs each id it
     * checks.
     */
    public void selectCategory() {
        for(int i=0; i<categoryItems.size(); i++) {
            Log.d("Cat :",""+categoryItems.get(i).getId());
            if(categoryId != null && categoryId.equals(""+categoryItems.get(i).getId())) {
                categorySpinner.setSelection(i);
                Log.d("Cat :",""+categoryItems.get(i).getId());
            }
        }
    }
}
