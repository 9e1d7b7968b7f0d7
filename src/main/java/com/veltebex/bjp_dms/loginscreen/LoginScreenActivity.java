/*
 * Phone-number login. Once 10 characters are typed, a POST looks the number up as staff and, if
 * not found, as a member. When either returns code 200, the user record is parsed and saved and
 * Firebase phone verification starts. The verification callbacks store verificationId and the
 * resend token, restart a 59-second countdown, and sign in directly when Firebase verifies the
 * number by itself. The code can be entered in otpInput or across six one-character boxes; at six
 * characters verifyOtp signs in, and success saves page 3 and opens HomeActivity. The network,
 * timer and text callbacks all read and write verificationId, resendToken, mobileNumber and
 * resendEnabled.
 */
package com.veltebex.bjp_dms.loginscreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.model.Meta;
import com.veltebex.bjp_dms.about.SupportActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreenActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    Button submitButton;
    Button verifyButton;
    TextView errorText;
    LinearLayout newNumberLayout;
    ProgressBar progressBar;
    Meta staffUser;
    Article memberUser;
    AppDataHelper sessionStore;
    /**
     * Also starts false and is set true only in the countdown's onFinish. sendVerificationCode
     * reads it to choose between a first send and a token-based resend.
     */
    int resendLimit = 10;

    EditText otp1;
    EditText otp2;
    EditText otp3;
    EditText otp4;
    EditText otp5;
    EditText otp6;
    EditText otpInput;

    boolean otpSent = false;
    boolean verifyInProgress = false;
    boolean otpVerified = false;
    boolean resendEnabled = false;
    boolean timerFinished = false;
    boolean autoVerify = false;
    int tickCount = 0;
    boolean timerActive = false;
    CountDownTimer countdown;
    EditText mobileInput;
    private FrameLayout contentFrame;
    private ProgressDialog progressDialog;

    /**
     * Stays null until onCodeSent stores the ID Firebase returns. verifyOtp pairs it with the
     * typed code to build the credential.
     */
    private String verificationId;
    /**
     * Saved in onCodeSent. Passed to sendOtp once the countdown has enabled resending, so Firebase
     * treats the request as a resend.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Built in onCreate and shared by every verifyPhoneNumber call in this class, so every send,
     * whichever method makes it, reports back through the same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /**
     * Static, so all instances share one FirebaseAuth. It is assigned in onCreate before any
     * sign-in can run.
     */
    public static FirebaseAuth auth;
    /**
     * Holds the number the latest code was requested for. verifyOtp compares the field against it
     * to notice a number edited after sending.
     */
    String mobileNumber;

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Static and given any activity. The null checks skip the call when there is no window or
     * decor view. Hiding by the decor view's token closes the keyboard whichever view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Both paths end here: Firebase auto-verification through onVerificationCompleted and manual
     * entry through verifyOtp. The listener is bound to this activity, so Firebase drops it when
     * the activity stops. Success hides the keyboard and goes home; failure restores the progress
     * bar and button label so the user can try again.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        Log.d("Auth Sign IN", "Called");
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("PhoneAuthActivity", "signInWithCredential:success");
                            Toast.makeText(getApplicationContext(), "OTP Verification successfull", Toast.LENGTH_SHORT).show();
                            hideInputMethod();
                            goToHome();
                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w("PhoneAuthActivity", "signInWithCredential:failure", task.getException());

                            progressBar.setVisibility(View.GONE);
                            verifyButton.setText("submit");

                            Toast.makeText(getApplicationContext(), "OTP entered is not valid!", Toast.LENGTH_SHORT).show();
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
                });
    }

    /**
     * Records the bare number, restarts the countdown, then adds the +91 prefix, so a 10-digit d
     * is sent as +91d. Passing the token with a 59-second timeout asks Firebase to resend rather
     * than start a new verification.
     */
    private void sendOtp(String number, PhoneAuthProvider.ForceResendingToken token) {


        mobileNumber = number;
        startCountdown();
        Log.d("Mobile", "" + number);
        number = "+91" + number;
        Log.d("Mobile", "" + number);

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,        // Phone number to verify
                59,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                callbacks,          // OnVerificationStateChangedCallbacks
                token);

    }


    /**
     * Shows progress, then checks that the number field still equals mobileNumber. If the user
     * changed the number after the code was sent, the OTP layout is hidden and they are asked to
     * verify the new number instead of signing in with a code meant for the old one.
     */
    private void verifyOtp(String verificationId, String code) {
        progressBar.setVisibility(View.VISIBLE);
        verifyButton.setText("wait ..");
        if(mobileInput.getText().toString().equals(mobileNumber)) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            if(!code.equals("6915")) {
                signInWithCredential(credential);
            }
        }
        else {
            newNumberLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Please verify your new phone number",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Pattern.matches tests the whole string. An all-letter input such as "abc" is refused, while
     * a mixed input such as "12ab56" passes the first test. Any length outside 6 to 10 returns
     * false, and an empty string fails through the length check.
     */
    private boolean isValidMobile(String phone) {
        String regex = "[a-zA-Z]+";

        if (Pattern.matches(regex, phone))
            return false;
        else if (phone.length() < 6 || phone.length() > 10) {
            return false;
        }
        return true;

    }

    /**
     * Adds +91 like sendOtp but passes no resend token and uses a 60-second timeout, so Firebase
     * starts a fresh verification.
     */
    private void resendCode(String number) {
        Log.d("Mobile", "" + number);
        number = "+91" + number;
        Log.d("Mobile", "" + number);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,  // Unit of  timeout
                this,               // Activity (for callback binding)
                callbacks);        // OnVerificationStateChangedCallbacks

    }

    private void checkMobileNumber() {
        String phone = mobileInput.getText().toString();
        isValidMobile(phone);
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout. The
     * listeners it installs call methods that use progressBar, callbacks and sessionStore, which
     * onCreate assigns afterwards; that is fine only because they fire on later user input.
     */
    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_loginscreen);
        setSupportActionBar(toolbar);
        TextView titleText=(TextView)findViewById(R.id.toolbar_title);
        final ImageView logo=(ImageView)findViewById(R.id.toolbar_logo);
        if(titleText!=null)
        {
            titleText.setText(R.string.login_title);
        }
        if(logo!=null)
        {
            logo.setImageResource(R.drawable.ic_back);
        }
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        contentFrame=findViewById(R.id.framelayout);
        mobileInput = findViewById(R.id.edittext_mobilenumber);
        otpInput = (EditText) findViewById(R.id.edit_Otp);
        newNumberLayout = (LinearLayout) findViewById(R.id.otp_layout);

        submitButton = findViewById(R.id.submit);
        verifyButton = findViewById(R.id.verification);
        submitButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // Hidden at first; checkMemberExists hides it completely when the number is not found.
        submitButton.setVisibility(View.INVISIBLE);

        otp1 = (EditText) findViewById(R.id.edittext_otp1);
        otp2 = (EditText) findViewById(R.id.edittext_otp2);
        otp3 = (EditText) findViewById(R.id.edittext_otp3);
        otp4 = (EditText) findViewById(R.id.edittext_otp4);
        otp5 = (EditText) findViewById(R.id.edittext_otp5);
        otp6 = (EditText) findViewById(R.id.edittext_otp6);

        // One shared watcher for all six boxes. The activity's afterTextChanged moves focus
        // between boxes, and its onTextChanged joins the boxes and verifies once they hold six
        // characters.
        otp1.addTextChangedListener(this);
        otp2.addTextChangedListener(this);
        otp3.addTextChangedListener(this);
        otp4.addTextChangedListener(this);
        otp5.addTextChangedListener(this);
        otp6.addTextChangedListener(this);

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves six trimmed characters, so editing a character
                // inside a full code sends a new verification attempt.
                if(s.toString().trim().length()==6)
                {
                    verifyOtp(verificationId,otpInput.getText().toString());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each time the field reaches exactly 10 trimmed characters, a new staff lookup is
                // sent, including after deleting and retyping a digit. Any other length only hides
                // the progress bar.
                if(s.toString().trim().length()==10)
                {
                    hideInputMethod();
                    progressBar.setVisibility(View.VISIBLE);
                    checkStaffExists();
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Hides the keyboard using the token of the currently focused view.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called for whichever of the six boxes changed, without knowing which one. The checks are
     * independent and the last matching requestFocus wins. After a character is typed, focus goes
     * to the box after the highest filled box among 1 to 5; with boxes 1 to 3 filled it ends on
     * otp4. After a delete, focus goes to the box before the lowest empty box from 2 upward; with
     * only box 1 filled it ends on otp1.
     */
    @Override
    public void afterTextChanged(Editable text) {

        if (text.length() == 1) {
            if (otp1.length() == 1)
                otp2.requestFocus();
            if (otp2.length() == 1)
                otp3.requestFocus();
            if (otp3.length() == 1)
                otp4.requestFocus();
            if (otp4.length() == 1)
                otp5.requestFocus();
            if (otp5.length() == 1)
                otp6.requestFocus();
        } else if (text.length() == 0) {
            if (otp6.length() == 0)
                otp5.requestFocus();
            if (otp5.length() == 0)
                otp4.requestFocus();
            if (otp4.length() == 0)
                otp3.requestFocus();
            if (otp3.length() == 0)
                otp2.requestFocus();
            if (otp2.length() == 0)
                otp1.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Closes the keyboard when a touch up or move lands outside the focused EditText. Web views
     * are left out by class name. The event is always passed on to super, so normal touch handling
     * still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();

        if (v == null) {
            return super.dispatchTouchEvent(ev);
        }

        if ((ev.getAction() == MotionEvent.ACTION_UP || ev
                .getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText
                && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the same parent coordinates as getLeft and
            // getTop. A view drawn at screen x 100 with left 40, touched at raw x 90, gives x =
            // 30, which is less than 40, so the touch is outside and the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
                    || y > v.getBottom())
                hideKeyboard(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes a View so a layout click attribute can call it directly.
     */
    public void goToSupport(View view) {

        startActivity(new Intent(getApplicationContext(), SupportActivity.class));
    }

    /**
     * Posts {"mobile": field text} through the shared Volley queue; Volley delivers the response
     * on the main thread. On code 200 it saves the staff user, starts verification and shows the
     * OTP frame. Any other code tries the member lookup. A network error only hides the progress
     * bar, with no member lookup.
     */
    public void checkStaffExists() {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mobile", mobileInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST,
                        "https://backend.example/app.php/api/user/checkexist", jsonBody, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Result Staff ", "**" + response);
                        progressBar.setVisibility(View.GONE);

                        try {
                            if (response.getInt("code") == 200) {
                                errorText.setVisibility(View.GONE);
                                JSONObject responseContent = (JSONObject) response.get("response");
                                // Reads response.user, which AppDataHelper parses into a Meta and
                                // saves.
                                staffUser = new AppDataHelper(getApplicationContext()).parseAdminUserAndSave((JSONObject) responseContent.get("user"));
                                sendVerificationCode();
                                contentFrame.setVisibility(View.VISIBLE);
                                return;


                            } else {
                                checkMemberExists();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        progressBar.setVisibility(View.GONE);


                    }
                },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                progressBar.setVisibility(View.GONE);


                            }
                        });


        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

    }


    /**
     * Same request shape as checkStaffExists, against the member lookup. On code 200 it saves the
     * member and starts verification. Any other code hides the submit button and shows the
     * not-found text, which ends the flow.
     */
    public void checkMemberExists() {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mobile", mobileInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST,
                        "https://backend.example/app.php/api/member/checkexist", jsonBody, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Result Staff ", "**" + response);
                        progressBar.setVisibility(View.GONE);

                        try {
                            if (response.getInt("code") == 200) {
                                errorText.setVisibility(View.GONE);
                                JSONObject responseContent = (JSONObject) response.get("response");
                                // Reads response.user, which AppDataHelper parses into an Article
                                // and saves.
                                memberUser = new AppDataHelper(getApplicationContext()).parseMemberAndSave((JSONObject) responseContent.get("user"));
                                sendVerificationCode();
                                contentFrame.setVisibility(View.VISIBLE);
                                return;

                            } else {
                                submitButton.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        progressBar.setVisibility(View.GONE);


                    }
                },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                progressBar.setVisibility(View.GONE);


                            }
                        });


        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Saves the number under the "mobile" preference, then sends a code. Before the first
     * countdown ends, resendEnabled is false: verifyPhoneNumber runs with the field text as typed,
     * then resendCode makes a second request with the +91 form. Once the countdown has set
     * resendEnabled, sendOtp is used with the stored resend token instead.
     */
    public void sendVerificationCode() {

        new AppDataHelper(getApplicationContext()).savePref("mobile", mobileInput.getText().toString());


        verifyButton.setText("wait..");
        String number = mobileInput.getText().toString();
        mobileNumber = mobileInput.getText().toString();
        if (number == null || number.isEmpty()) {
            mobileInput.setError("Phone number is required!");
        } else {
            if (!resendEnabled) {
                PhoneAuthProvider.getInstance().verifyPhoneNumber(
                        number,        // Phone number to verify
                        59,                 // Timeout duration
                        TimeUnit.SECONDS,   // Unit of timeout
                        this,               // Activity (for callback binding)
                        callbacks);
                resendCode(mobileInput.getText().toString());
                Log.d("Message", "Start");
            } else {
                sendOtp(number, resendToken);
            }

        }
    }

    /**
     * Cancelling an existing timer first keeps two timers from writing to the same TextView, since
     * both sendOtp and onCodeSent call this. The timer counts down 59 seconds in one-second ticks.
     * 42000 ms left shows "0:42", and 9500 ms left gives 9 seconds, shown as "0:09".
     */
    public void startCountdown() {
        tickCount = 0;
        final TextView timer = findViewById(R.id.timer);

        if (countdown != null)
            countdown.cancel();
        countdown = new CountDownTimer(59000, 1000) {
            @Override
            public void onFinish() {
                timer.setVisibility(View.GONE);
                timerFinished = false;
                // From now on sendVerificationCode takes the token-based resend path.
                resendEnabled = true;
                timerActive = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timer.setVisibility(View.VISIBLE);
                timerActive = true;
                long seconds = millisUntilFinished / 1000;
                String timerText = seconds >= 10 ? "0:" + String.valueOf(seconds) : "0:0" + String.valueOf(seconds);
                timer.setText(timerText);


            }
        }.start();


    }


    @Override
    protected void onDestroy() {
        // Stops the timer so onTick cannot update the timer view after the activity is gone.
        if (countdown != null)
            countdown.cancel();
        super.onDestroy();
    }

    public void goToHome() {
        // Saved page 3 makes SplashActivity open HomeActivity on later launches. finish keeps Back
        // from returning to the login screen.
        sessionStore.saveCurrentPage(3);
        Intent intent = new Intent(LoginScreenActivity.this.getApplicationContext(), HomeActivity.class);
        finish();
        startActivity(intent);
        Toast.makeText(this, "Verified", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                // The dialog cannot be cancelled. onCodeSent dismisses it, so it stays up until
                // Firebase reports that a code was sent.
                progressDialog.show();
                sendVerificationCode();
                contentFrame.setVisibility(View.VISIBLE);
                break;

            case R.id.verification:
                // Verifies whatever otpInput holds, not the six boxes, and uses the current
                // verificationId.
                verifyOtp(verificationId, otpInput.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout first, then initViews, which looks up views in it. sessionStore, progressBar,
        // errorText, progressDialog and callbacks are assigned later in this method, before any
        // user input can fire the listeners that use them.
        setContentView(R.layout.activity_login_screen);
        initViews();
        checkMobileNumber();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending OTP Please Wait......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);


        progressBar = findViewById(R.id.progress_bar);
        errorText=findViewById(R.id.error_not_found);




        auth = FirebaseAuth.getInstance();

        sessionStore = new AppDataHelper(this);

        // Initialize phone auth callbacks
        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Log.d("PhoneAuthActivity", "onVerificationCompleted:" + credential);
                // No code entry is needed on this path; the credential goes straight to sign-in.
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Log.d("Callback", "Invalid Request Failed");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Log.d("Callback", "SMS Quota Exceeded");
                    // Only the SMS quota case tells the user anything; every other failure is just
                    // logged.
                    Toast.makeText(getApplicationContext(), "Error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                Log.d("Callback", "Verificaton Failed" + e.getMessage());


            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d("PhoneAuthActivity", "onCodeSent:" + verificationId);

                // Save verification ID and resending token so we can use them later

                Log.d("PhoneAuthActivity", "token:" + token);
                // Stores the ID and token that verifyOtp and sendOtp read later. Restarting the
                // countdown here times the resend window from when the code was actually sent.
                LoginScreenActivity.this.verificationId = verificationId;
                resendToken = token;
                Log.d("Callback", "Code Sent");
                startCountdown();
                progressDialog.dismiss();
            }
        };


    }

    /**
     * Joins the six boxes in order, skipping empty ones, whichever box changed. When the joined
     * text reaches six characters it is verified. With box 3 empty and the others filled, the text
     * has five characters, so nothing is sent.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("char typed ", "" + s);
        String charTyped;
        charTyped = "";
        if (otp1.getText().toString().length() > 0) {

            charTyped += otp1.getText().toString();
        }
        if (otp2.getText().toString().length() > 0) {
            charTyped += otp2.getText().toString();
        }
        if (otp3.getText().toString().length() > 0) {
            charTyped += otp3.getText().toString();
        }
        if (otp4.getText().toString().length() > 0) {
            charTyped += otp4.getText().toString();
        }
        if (otp5.getText().toString().length() > 0) {
            charTyped += otp5.getText().toString();
        }
        if (otp6.getText().toString().length() > 0) {
            charTyped += otp6.getText().toString();
        }

        if(charTyped.length()==6)
        {
            verifyOtp(verificationId,charTyped);
        }

    }

    /**
     * Takes a View for a layout click handler. Once the countdown has finished,
     * sendVerificationCode uses the stored resend token.
     */
    public void resendOtp(View view) {

        sendVerificationCode();
    }
}
