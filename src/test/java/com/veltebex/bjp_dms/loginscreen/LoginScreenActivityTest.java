/*
 * Exercises phone-number sign-in on the login screen. Typing a ten-digit registered number saves
 * that user's profile into AppDataHelper and shows the OTP frame, while the sign-in provider logs
 * the SMS it would send under the "PhoneAuthProvider" tag. The tests read the code back from that
 * log, enter it in six single-digit boxes or in one OTP field, and expect the home screen, saved
 * page 3 and a "Verified" toast. Other cases cover the automatic-retrieval callback, changing the
 * number after a code was sent, an unregistered number and a wrong code. Each expected state is
 * awaited with TestSupport.waitFor rather than asserted right after the input.
 */
package com.veltebex.bjp_dms.loginscreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.about.SupportActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.veltebex.bjp_dms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenActivityTest {

    /**
     * Searches depth-first and returns the first TextView, in child order, whose text matches
     * exactly, or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the number field (Robolectric keeps the focus the app reads), types, waits for a view. */
    private static void enterNumber(LoginScreenActivity activity, String number, int shows) {
        EditText mobile = activity.findViewById(R.id.edittext_mobilenumber);
        shadowOf(activity).setCurrentFocus(mobile);
        mobile.setText(number);
        // The view to wait for depends on the case: the OTP frame for a registered number, or the
        // not-found message for an unknown one.
        waitFor(() -> activity.findViewById(shows).getVisibility() == View.VISIBLE);
    }

    /** The code in the last SMS the sign-in service sent, and to which number it went. */
    private static String[] lastSms() {
        // The last entry under the tag is the most recent SMS. If nothing has been logged,
        // logs.get(-1) throws and the test fails.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String msg = logs.get(logs.size() - 1).msg;
        // Removes the fixed wording and splits on ": ". For example, "SMS to +919876500001: 123456
        // is your verification code" gives {"+919876500001", "123456"}, so index 0 is the number
        // and index 1 is the code.
        return msg.replace("SMS to ", "").replace(" is your verification code", "").split(": ");
    }

    private static void assertOpensHome(LoginScreenActivity activity) {
        // The test peeks first so that waiting does not consume the started intent, which
        // getNextStartedActivity then takes.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Page 3 is the saved progress that, as the splash test shows, routes the next launch
        // straight to home.
        assertEquals(3, new AppDataHelper(activity).getCurrentPage());
        assertEquals("Verified", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffNumberAndCodeInSixBoxesOpenHome() {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        enterNumber(activity, "9876500001", R.id.framelayout);
        AppDataHelper session = new AppDataHelper(activity);
        // The profile is saved as soon as the number is entered, before any code is typed. This
        // number is saved with type "1", while the member number in the next test is saved with
        // type "2".
        assertEquals("1", session.getPref("type"));
        assertEquals("Ravi Kumar Sharma", session.getPref("fullName"));

        String[] sms = lastSms();
        // The SMS goes to the ten digits with "+91" put in front.
        assertEquals("+919876500001", sms[0]);
        int[] boxes = {R.id.edittext_otp1, R.id.edittext_otp2, R.id.edittext_otp3,
                R.id.edittext_otp4, R.id.edittext_otp5, R.id.edittext_otp6};
        // Each of the six boxes gets one character of the code, taken with substring(i, i + 1).
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(sms[1].substring(i, i + 1));
        }
        assertOpensHome(activity);
    }

    @Test
    public void memberNumberResendAndOtpFieldOpenHome() {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        enterNumber(activity, "9876500011", R.id.framelayout);
        AppDataHelper session = new AppDataHelper(activity);
        assertEquals("2", session.getPref("type"));
        assertEquals("Mohan Lal", session.getPref("fullName"));
        assertEquals("9876500011", session.getPref("mobile"));

        // The log entries are counted before the click, so the wait ends only once a new SMS has
        // been logged, and lastSms then reads that newer code.
        int sent = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        withText(activity.getWindow().getDecorView(), "Resend OTP").performClick();
        waitFor(() -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() > sent);
        ((EditText) activity.findViewById(R.id.edit_Otp)).setText(lastSms()[1]);
        assertOpensHome(activity);
    }

    @Test
    public void codeTheServiceRetrievesItselfSignsIn() throws Exception {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        enterNumber(activity, "9876500001", R.id.framelayout);
        // Reflection reads the activity's private fields callbacks and verificationId. Renaming
        // either field makes getDeclaredField throw NoSuchFieldException here.
        Field callbacks = LoginScreenActivity.class.getDeclaredField("callbacks");
        Field verificationId = LoginScreenActivity.class.getDeclaredField("verificationId");
        callbacks.setAccessible(true);
        verificationId.setAccessible(true);
        // as the service calls back when it reads the SMS on the device
        ((PhoneAuthProvider.OnVerificationStateChangedCallbacks) callbacks.get(activity)).onVerificationCompleted(
                PhoneAuthProvider.getCredential((String) verificationId.get(activity), lastSms()[1]));
        // The credential, built from the stored verification id and the logged code, was handed
        // straight to onVerificationCompleted, so sign-in happened without any code being typed.
        // Both the "Verified" toast and the success toast must have been shown.
        assertOpensHome(activity);
        assertTrue(ShadowToast.showedToast("OTP Verification successfull"));
    }

    @Test
    public void changedNumberIsVerifiedAgain() {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        enterNumber(activity, "9876500001", R.id.framelayout);
        EditText mobile = activity.findViewById(R.id.edittext_mobilenumber);
        EditText otp = activity.findViewById(R.id.edit_Otp);
        // Dropping the last digit makes the field differ from the number that got the code.
        // Entering the old code is then refused with a toast, the OTP layout hides and no screen
        // starts.
        mobile.setText("987650000");
        otp.setText(lastSms()[1]);
        assertEquals("Please verify your new phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.otp_layout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Retyping the full number sends a new SMS, seen as the log count growing, and that new
        // code signs in.
        int sent = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        mobile.setText("9876500001");
        waitFor(() -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() > sent);
        otp.setText(lastSms()[1]);
        assertOpensHome(activity);
    }

    @Test
    public void unknownNumberAndWrongOtpAreRefused() {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        TextView notFound = activity.findViewById(R.id.error_not_found);
        // For an unknown number, the not-found message shows instead of the OTP frame, and no
        // profile type is saved.
        enterNumber(activity, "9000000009", R.id.error_not_found);
        assertEquals("This number is not registered", notFound.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.framelayout).getVisibility());
        assertNull(new AppDataHelper(activity).getPref("type"));

        // The "Support" text on the same screen opens SupportActivity.
        withText(activity.getWindow().getDecorView(), "Support").performClick();
        assertEquals(SupportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Entering a registered number afterwards hides the not-found message again.
        enterNumber(activity, "9876500002", R.id.framelayout);
        assertEquals(View.GONE, notFound.getVisibility());
        // The wrong code is chosen so that it can never equal the real one: 222222 when the real
        // code is 111111, and 111111 otherwise.
        String code = lastSms()[1];
        ((EditText) activity.findViewById(R.id.edit_Otp)).setText(code.equals("111111") ? "222222" : "111111");
        waitFor(() -> "OTP entered is not valid!".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button reads "submit" again, no screen starts and the saved page
        // stays 0.
        assertEquals("submit", ((TextView) activity.findViewById(R.id.verification)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new AppDataHelper(activity).getCurrentPage());
    }
}
