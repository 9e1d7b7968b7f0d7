/*
 * Shows a member profile read entirely from values that AppDataHelper stores under fixed keys,
 * rather than from a passed-in Article. onCreate sets the layout and toolbar, creates the helper
 * and binds the views. onResume then fills them, and since onResume follows onCreate,
 * populateDetails finds every view it touches already looked up. The edit button opens
 * EditMemberDetailsActivity; coming back resumes this screen, which reads the stored values again.
 * Text fields keep their layout text when a key is absent, while the six flags always end as Yes
 * or No.
 */
package com.veltebex.bjp_dms.viewallMember.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.myaccount.EditMemberDetailsActivity;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.AppDataHelper;

public class MemberDetailsActivity extends AppCompatActivity {

    TextView nameText;
    NetworkImageView photoView;
    TextView adhaarText;

    TextView phoneText;
    TextView fatherNameText;
    TextView secondNameText;
    TextView casteText;
    TextView emailText;
    TextView areaText;
    TextView constituencyText;
    TextView assemblyText;
    TextView boothText;
    LinearLayout actionBox;
    TextView cityText;
    TextView districtText;

    TextView serialNumberText;
    TextView addressText;

    TextView voterIdText;
    TextView oropText;
    TextView oapText;
    TextView gsText;
    TextView uyText;
    TextView cmwText;
    TextView ccText;
    TextView addressText2;
    /**
     * Bound in bindViews, where its click opens the editor.
     */
    Button editButton;

    TextView toolbarTitle;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Created in onCreate, before onResume can call populateDetails, which reads every value
     * through it.
     */
    AppDataHelper memberSession;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        // Uses custom_toolbar_home, the same toolbar id as DetailsActivity.
        Toolbar toolbarHome = (Toolbar) findViewById(R.id.custom_toolbar_home);
        setSupportActionBar(toolbarHome);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView toolbarLogoIcon = (ImageView) findViewById(R.id.toolbar_logo);

        if (toolbarTitle != null) {
            toolbarTitle.setText(R.string.details);
        }
        if (toolbarLogoIcon != null) {
            toolbarLogoIcon.setImageResource(R.drawable.ic_back);

        }

        // The toolbar back arrow closes this screen.
        toolbarLogoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindViews() {
        actionBox =(LinearLayout)findViewById(R.id.action_box);
        photoView = (NetworkImageView) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.name);
        secondNameText = (TextView) findViewById(R.id.nameSecond);
        fatherNameText = (TextView) findViewById(R.id.fatherName);

        emailText = (TextView) findViewById(R.id.emailid);
        voterIdText = (TextView) findViewById(R.id.voter_id);
        // addressText2 and addressText below both look up R.id.address, so they are one TextView;
        // populateDetails writes through addressText2.
        addressText2 = (TextView) findViewById(R.id.address);

        oapText = (TextView) findViewById(R.id.oap);
        cmwText = (TextView) findViewById(R.id.cmw);
        ccText = (TextView) findViewById(R.id.cc);
        gsText = (TextView) findViewById(R.id.gs);
        uyText = (TextView) findViewById(R.id.uy);
        oropText = (TextView) findViewById(R.id.orop);

        areaText = (TextView)findViewById(R.id.area1);
        boothText = (TextView) findViewById(R.id.booth1);
        constituencyText = (TextView) findViewById(R.id.constituency);
        assemblyText = (TextView) findViewById(R.id.assembly);
        cityText = (TextView) findViewById(R.id.city);
        // Here the district view is R.id.dist, not R.id.district as in DetailsActivity's layout.
        districtText = (TextView) findViewById(R.id.dist);

        serialNumberText = (TextView) findViewById(R.id.serial_number);
        casteText = (TextView) findViewById(R.id.caste);
        addressText = (TextView) findViewById(R.id.address);
        adhaarText = (TextView) findViewById(R.id.adhaar);
        phoneText = (TextView) findViewById(R.id.phonee);
        editButton = (Button)findViewById(R.id.edit_member_details);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent carries no extras.
                Intent intent = new Intent(getApplicationContext(), EditMemberDetailsActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Runs on every resume, so edits made in EditMemberDetailsActivity appear on return. Each view
     * but the six flags is set only when its key exists; a missing key leaves the current text as
     * it is.
     */
    public void populateDetails(){
        // A stored value gets a trailing comma, for example abc becomes abc, and the first name
        // view below does the same. The second name view gets the name alone.
        if(memberSession.getPref("mobile") != null) {
            phoneText.setText(memberSession.getPref("mobile") + ",");
        }

        if(memberSession.getPref("fullName") != null) {
            nameText.setText(memberSession.getPref("fullName") + ",");
        }
        if(memberSession.getPref("fullName") != null) {
            // The empty-string prefix turns each stored value into text. Each key is read twice,
            // once to test it and once to show it.
            secondNameText.setText("" + memberSession.getPref("fullName")); //Full Name
        }
        if(memberSession.getPref("district") != null) {
            districtText.setText(""+memberSession.getPref("district"));
        }
        if(memberSession.getPref("city") !=null) {
            cityText.setText(""+memberSession.getPref("city"));
        }

        if(memberSession.getPref("address") != null) {
            addressText2.setText(""+memberSession.getPref("address"));
        }

        if(memberSession.getPref("voterId") != null) {
            voterIdText.setText(""+memberSession.getPref("voterId")); //Voter id
        }
        if(memberSession.getPref("email") != null) {
            emailText.setText(""+memberSession.getPref("email"));
        }
        if(memberSession.getPref("adhaarId") != null) {
            adhaarText.setText(""+memberSession.getPref("adhaarId"));
        }


        if(memberSession.getPref("fatherName") != null) {
            fatherNameText.setText(""+memberSession.getPref("fatherName")); //Father Name
        }
        if(memberSession.getPref("constituency") != null) {
            constituencyText.setText(""+memberSession.getPref("constituency"));
        }

        if(memberSession.getPref("assembly") != null) {
            assemblyText.setText(""+memberSession.getPref("assembly"));
        }

        if(memberSession.getPref("serialNumber") != null) {
            serialNumberText.setText(""+memberSession.getPref("serialNumber"));
        }

        if(memberSession.getPref("caste") != null ) {
            casteText.setText(""+memberSession.getPref("caste"));
        }
        if(memberSession.getPref("area") != null) {
            areaText.setText(""+memberSession.getPref("area"));
        }
        if(memberSession.getPref("booth") != null ) {
            boothText.setText(""+memberSession.getPref("booth"));
        }


        // parseBoolean is true only for "true", in any letter case. Any other value, such as
        // "false", "1" or "yes", shows No again, so a flag turned off in the editor reads No.
        if(memberSession.getPref("cc")!= null && Boolean.parseBoolean(memberSession.getPref("cc"))){
            ccText.setText("Yes");
        } else {
            // R.string.no is a resource, so the No text follows the app's strings while Yes is a
            // fixed literal.
            ccText.setText(R.string.no);
        }
        if(memberSession.getPref("cmw") !=null && Boolean.parseBoolean(memberSession.getPref("cmw"))){
            cmwText.setText("Yes");
        } else {
            cmwText.setText(R.string.no);
        }
        if(memberSession.getPref("oap") !=null && Boolean.parseBoolean(memberSession.getPref("oap"))){
            oapText.setText("Yes");
        } else {
            oapText.setText(R.string.no);
        }
        if(memberSession.getPref("uy") !=null && Boolean.parseBoolean(memberSession.getPref("uy")) ){
            uyText.setText("Yes");
        } else {
            uyText.setText(R.string.no);
        }
        if(memberSession.getPref("orop") !=null && Boolean.parseBoolean(memberSession.getPref("orop")) ){
            oropText.setText("Yes");
        } else {
            oropText.setText(R.string.no);
        }
        if(memberSession.getPref("gs") !=null && Boolean.parseBoolean(memberSession.getPref("gs"))){
            gsText.setText("Yes");
        } else {
            gsText.setText(R.string.no);
        }

        // Visibility depends only on whether a verified value is stored, not on its text. A stored
        // "false" still shows the box; only a missing key hides it.
        actionBox.setVisibility(memberSession.getPref("verified")!=null ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses activity_member_details2, a different layout from DetailsActivity, whose ids such
        // as phonee, city and dist bindViews expects.
        setContentView(R.layout.activity_member_details2);
        setupToolbar();

        memberSession = new AppDataHelper(MemberDetailsActivity.this);
        // Must come after setContentView and before onResume, because populateDetails writes to
        // the fields set here.
        bindViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        populateDetails();
    }
}
