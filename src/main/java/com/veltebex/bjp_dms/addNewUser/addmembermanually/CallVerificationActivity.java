/*
 * Shows a waiting screen while a newly added member is verified, and lets the user poll the server
 * for the result. onCreate reads the member from the static
 * NewMemberManuallyActivity.currentMember, so that field must be set before this screen opens, and
 * it starts a looping shake on the call icon. The check-status view calls checkVerification, which
 * fetches the member through the shared Volley queue. Once the server reports the member verified,
 * it stops the shake and swaps the call icon for the verified icon. backClicks also routes the
 * home, scan and new-member views to their screens.
 */
package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.utility.AnimationHelper;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class CallVerificationActivity extends AppCompatActivity {

    ImageView callIcon;
    ImageView verifiedIcon;

    Animation shakeAnimation;

    TextView nameView;

    public void backClicks(View view){
        Intent intent;
        // Dispatches on the clicked view's id; the status check stays on this screen, and any
        // other id does nothing.
        if(view.getId() == R.id.home ){
            intent = new Intent(CallVerificationActivity.this, HomeActivity.class);
        }else if( view.getId() == R.id.scan ){
            intent = new Intent(CallVerificationActivity.this, AddMemberScannerActivity.class);
        }else if( view.getId() == R.id.newMember ){
            intent = new Intent(CallVerificationActivity.this, NewMemberManuallyActivity.class);
        }else if( view.getId() == R.id.checkStatus){
            checkVerification();
            return;
        }else{
            return;
        }
        startActivity(intent);
    }



    public void startShakeAnimation(){

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_icon);
        shakeAnimation.setRepeatMode(Animation.RESTART);
        // Repeats until cancelled, so onAnimationEnd below fires only once checkVerification
        // cancels it; Animation.cancel notifies the listener that the animation has ended.
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        callIcon = (ImageView)findViewById(R.id.call_icon);
        verifiedIcon = (ImageView)findViewById(R.id.verified_icon);
        callIcon.startAnimation(shakeAnimation);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void checkVerification() {

        final AppDataHelper appDataHelper = new AppDataHelper(CallVerificationActivity.this);
        // The member id is appended to the member endpoint, so currentMember must already have an
        // id.
        String url = "https://api.example/app.php/api/member/" + NewMemberManuallyActivity.currentMember.getId();

        JsonObjectRequest memberRequest = new JsonObjectRequest(Request.Method.GET, url,null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("Society", "" + jsonObject.optInt("code"));

                try{
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    // The body must carry an integer code and a response object holding member; a
                    // missing key throws JSONException and shows the failure toast. Any code other
                    // than 200 is ignored without feedback.
                    int code = ((Integer) jsonObject.get("code")).intValue();
                    if(code==200){
                        // Once verified, the shake is cancelled, the call icon slides out and the
                        // verified icon slides in, and the check button is hidden so it cannot be
                        // tapped again.
                        if (appDataHelper.parseMember((JSONObject) response.get("member")).getVerified()) {
                            shakeAnimation.cancel();
                            AnimationHelper.slideToLeft(getApplicationContext(),callIcon);
                            verifiedIcon.setVisibility(View.VISIBLE);
                            AnimationHelper.slideFromRight(getApplicationContext(),verifiedIcon);
                            findViewById(R.id.checkStatus).setVisibility(View.GONE);
                        }else{
                            Toast.makeText(getApplicationContext(),"Not Verified: Please Try Gain ",Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    Log.d("JSON Response Error",e+"");
                    Toast.makeText(getApplicationContext(),"Check Failed: Please Try Again",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("Volley Error Response", ""+volleyError.toString());
                Toast.makeText(getApplicationContext(),"Check Failed: Please Try Again",Toast.LENGTH_SHORT).show();

                // networkResponse is null when no HTTP reply arrived, as on a timeout or with no
                // connection, so the status code is logged only when one exists.
                NetworkResponse response = volleyError.networkResponse;
                if(response!=null){
                    Log.d("Volley Error Code", ""+response.statusCode);
                }
            }
        });

        // The request runs asynchronously; Volley delivers both callbacks on the main thread,
        // which lets them update views directly.
        VolleySingleton.getInstance(CallVerificationActivity.this).addToRequestQueue(memberRequest);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_verification);
        nameView = (TextView)findViewById(R.id.name);
        nameView.setText("Verifying " + NewMemberManuallyActivity.currentMember.getName());
        startShakeAnimation();
    }
}
