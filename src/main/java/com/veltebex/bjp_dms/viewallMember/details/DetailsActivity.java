/*
 * Shows every field of one member, taken from MemberActivity.members at the index given by the
 * position extra. onCreate sets the layout and toolbar, checks the extra and the index, then calls
 * bindViews, which looks up each view and fills it from the Article. Most fields are written only
 * when their value is non-null, and the six flags only when true, so a skipped view keeps whatever
 * text the layout gives it. The action box's visibility follows the member's verified flag.
 */
package com.veltebex.bjp_dms.viewallMember.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.viewallMember.MemberActivity;

public class DetailsActivity extends AppCompatActivity {

    TextView nameText;
    TextView adhaarText;
    TextView fatherNameText;
    TextView secondNameText;
    TextView casteText;
    TextView emailText;
    TextView areaText;
    TextView constituencyText;
    TextView assemblyText;
    TextView districtText;
    TextView boothText;
    TextView categoryText;
    TextView addressTwo;
    LinearLayout actionBox;

    TextView serialNumberText;

    TextView voterIdText;
    TextView oropText;
    TextView oapText;
    TextView gsText;
    TextView uyText;
    TextView cmwText;
    TextView ccText;
    TextView addressText;
    Article member;

    NetworkImageView networkPhotoView;

    TextView toolbarTitle;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @SuppressLint("ResourceAsColor")
    private void setupToolbar() {
        // This screen's toolbar uses custom_toolbar_home, unlike the member list's
        // toolbarlanguage.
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

        // The toolbar back arrow closes this screen like the system back key.
        toolbarLogoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindViews() {
        // Views are looked up here rather than in onCreate because this runs only once a member
        // has been found.
        actionBox =(LinearLayout)findViewById(R.id.action_box);
        networkPhotoView = (NetworkImageView) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.name);
        secondNameText = (TextView) findViewById(R.id.nameSecond);
        fatherNameText = (TextView) findViewById(R.id.fatherName);

        emailText = (TextView) findViewById(R.id.emailid);
        voterIdText = (TextView) findViewById(R.id.voter_id);
        addressText = (TextView) findViewById(R.id.address);

        serialNumberText = (TextView) findViewById(R.id.serial_number);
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
        districtText = (TextView) findViewById(R.id.district);

        casteText = (TextView) findViewById(R.id.caste);
        categoryText = (TextView) findViewById(R.id.category);
        // Looks up the same R.id.address view as addressText, so both fields point at one
        // TextView.
        addressTwo = (TextView) findViewById(R.id.address);
        adhaarText = (TextView) findViewById(R.id.adhaar);

        if(member.getName() != null) {
            nameText.setText(member.getName());
            secondNameText.setText(member.getName()); //Full Name
        }

        // The photo is fetched by URL through the shared Volley image loader.
        networkPhotoView.setImageUrl(member.getImageUrl(),imageLoader);
        fatherNameText.setText(member.getFatherName());

        // The voter id text comes from getVoterId, but only when getAadhaarNumber is non-null.
        if(member.getAadhaarNumber() != null) {
            voterIdText.setText(member.getVoterId());
        }
        if(member.getEmail() != null) {
            emailText.setText(member.getEmail());
        }

        if(member.getCaste()!= null) {
            casteText.setText(member.getCaste().getName());
        }

        if(member.getCategory() != null) {
            categoryText.setText(member.getCategory().getName());
        }

        if(member.getAddress() != null) {
            addressText.setText(member.getAddress());
        }

        if(member.getConstituency() != null) {
            // The empty-string prefix turns the value into text whatever its type. The same
            // pattern is used for the fields below.
            constituencyText.setText(""+member.getConstituency().getName());
        }

        if(member.getAssembly() != null) {
            assemblyText.setText(""+member.getAssembly().getName());
        }

        // getBooth is printed directly, unlike the fields around it, which print getName of a
        // nested object.
        if(member.getBooth() != null) {
            boothText.setText(""+member.getBooth());
        }

        if(member.getArea() != null) {
            areaText.setText(""+member.getArea().getName());
        }

        if(member.getDistrict() != null) {
            districtText.setText(""+member.getDistrict().getName());
        }

        if(member.getSerialNumber() != null) {
            serialNumberText.setText(""+member.getSerialNumber());
        }
        // Each flag writes Yes only when true. When false, the view keeps the layout's own text.
        if(member.getOrop()){
            oropText.setText("Yes");
        }
        if(member.getOap()){
            oapText.setText("Yes");
        }
        if(member.getUy()){
            uyText.setText("Yes");
        }
        if(member.getCc()){
           ccText.setText("Yes");
        }
        if(member.getCmw()){
           cmwText.setText("Yes");
        }
        if(member.getGs()){
            gsText.setText("Yes");
        }
        if(member.getAadhaarNumber() !=null) {
            adhaarText.setText(member.getAadhaarNumber());
        }

        // These run after the guarded block and set their views again unconditionally. For voter
        // id, address, name, photo and father name, the getter's value is what stays, null
        // included.
        voterIdText.setText(member.getVoterId());
        addressText.setText(member.getAddress());
        nameText.setText(member.getName());
        secondNameText.setText(member.getName());
        networkPhotoView.setImageUrl(member.getImageUrl(),imageLoader);
        fatherNameText.setText(member.getFatherName());
        voterIdText.setText(member.getVoterId());
        addressText.setText(member.getAddress());

        // The action box is hidden only when getVerified is false. Otherwise the layout's
        // visibility stays.
        if(!member.getVerified()){
            actionBox.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_details);
        setupToolbar();

        // With no extras the screen stays open with only the toolbar and no member bound.
        Bundle extras = getIntent().getExtras();

        if (extras== null){
            return;
        }

        // getInt gives 0 when the key is missing, so a bundle without position shows the first
        // member.
        int position = extras.getInt("position");
        // members must still hold the list the tapped row came from. A new search in
        // MemberActivity clears and refills it, and it is empty when this screen is re-created
        // in a new process; the screen then closes.
        if (position >= MemberActivity.members.size()) {
            finish();
            return;
        }
        // The member is read straight from the shared list, so it is the same Article object the
        // list row showed.
        member =  MemberActivity.members.get(position);
        bindViews();


    }
}
