/*
 * Drives the manual member form end to end under Robolectric, with a signed-in staff user and no
 * earlier scan result. The first test waits for the caste, category and constituency lists to
 * load. It then follows the constituency search into the assembly and area lists, fills the name
 * from a speech result and the date of birth from the date dialog, and submits. It reads the
 * queued Volley requests, then checks the toast, the hand-off to call verification and the member
 * held in NewMemberManuallyActivity.currentMember. The second test fails the submit with a
 * connection error and checks that the form stays open.
 */
package com.veltebex.bjp_dms.addNewUser;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.AddMemberScannerActivity;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.CallVerificationActivity;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMemberManuallyActivityTest {

    // what the drop-down does when the user taps row pos
    private static void pick(AutoCompleteTextView field, int pos) {
        // Wraps the field's own adapter in a throwaway ListView, so a listener that reads the row
        // through its parent finds the same data. The listener is then called directly, with pos
        // as both position and id, and no popup is ever shown.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, pos, pos);
    }

    /**
     * Puts the adapter's size and the item at pos into one string, such as "4:" plus the item for
     * a four-row list. One assert then checks both the count and the row.
     */
    private static String row(Adapter adapter, int pos) {
        return adapter.getCount() + ":" + adapter.getItem(pos);
    }

    // the form as a signed-in staff user opens it by hand
    private static NewMemberManuallyActivity openForm() throws Exception {
        // The form needs a signed-in staff user, which AppDataHelper sets up from this JSON.
        // Clearing the static scan result keeps a scan left by another test from pre-filling the
        // fields, so both steps must run before buildActivity.
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseAdminUserAndSave(new JSONObject(
                "{\"id\": 1, \"fullName\": \"Ravi Kumar Sharma\", \"mobile\": \"9876500001\", \"image\": null}"));
        AddMemberScannerActivity.memberInfo = null;
        return Robolectric.buildActivity(NewMemberManuallyActivity.class).setup().get();
    }

    @Test
    public void listsChainVoiceDateAndSubmit() throws Exception {
        NewMemberManuallyActivity form = openForm();
        Spinner caste = (Spinner) form.findViewById(R.id.spinner_select_caste);
        Spinner category = (Spinner) form.findViewById(R.id.spinner_select_category);
        AutoCompleteTextView constituency = (AutoCompleteTextView) form.findViewById(R.id.society);
        AutoCompleteTextView assembly = (AutoCompleteTextView) form.findViewById(R.id.building);
        AutoCompleteTextView area = (AutoCompleteTextView) form.findViewById(R.id.area);
        AutoCompleteTextView district = (AutoCompleteTextView) form.findViewById(R.id.district);
        // The lists arrive asynchronously, so rows are read only after the spinners hold four
        // entries and the constituency field holds three.
        TestSupport.waitFor(() -> caste.getCount() == 4 && category.getCount() == 4
                && constituency.getAdapter() != null && constituency.getAdapter().getCount() == 3);
        assertEquals("4:Yadav", row(caste.getAdapter(), 2));
        assertEquals("4:OBC", row(category.getAdapter(), 1));
        assertEquals("3:Rohtak", row(constituency.getAdapter(), 2));
        assertEquals("22:Gurugram", row(district.getAdapter(), 5));

        // constituency search -> assembly -> area
        Object all = constituency.getAdapter();
        // the field the user taps has the focus (Robolectric keeps it in ShadowActivity)
        shadowOf(form).setCurrentFocus(constituency);
        // Typing with focus on the field swaps in a filtered adapter, and the reference kept just
        // above lets the wait notice the swap.
        constituency.setText("Gur");
        TestSupport.waitFor(() -> constituency.getAdapter() != all);
        assertEquals("1:Gurgaon", row(constituency.getAdapter(), 0));
        // Picking a constituency loads its assemblies, and picking an assembly loads its areas, so
        // each pick is followed by a wait for the next field's adapter.
        pick(constituency, 0);
        TestSupport.waitFor(() -> assembly.getAdapter() != null);
        assertEquals("2:Gurgaon City", row(assembly.getAdapter(), 1));
        pick(assembly, 1);
        TestSupport.waitFor(() -> area.getAdapter() != null);
        assertEquals("2:Civil Lines", row(area.getAdapter(), 1));
        pick(area, 1);
        // District and caste are set straight by position, with no search.
        pick(district, 5);
        caste.setSelection(2);

        // voice input for the name (request code 1)
        form.findViewById(R.id.nameButton).performClick();
        // The name button starts speech recognition with request code 1. Feeding back an OK result
        // with one candidate puts that text into the name field.
        ShadowActivity.IntentForResult speech = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(1, speech.requestCode);
        shadowOf(form).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Asha Kumari"))));
        assertEquals("Asha Kumari", ((TextView) form.findViewById(R.id.name_of_member)).getText().toString());

        // date picker (android:onClick showDatePicker) fills the DOB
        form.findViewById(R.id.dob).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so month 4 is the fifth month, shown as 05 in the
        // day/month/year text checked below.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView dob = (TextView) form.findViewById(R.id.dob);
        TestSupport.waitFor(() -> dob.length() > 0);
        assertEquals("12/05/1990", dob.getText().toString());

        // Gives a number that changes from run to run: 7 followed by the clock's millis without
        // their first four digits. For example, 1712345678901 gives 7345678901, ten digits.
        String mobile = "7" + String.valueOf(System.currentTimeMillis()).substring(4);
        ((TextView) form.findViewById(R.id.mobile_number)).setText(mobile);
        ((TextView) form.findViewById(R.id.voter_id)).setText("HRK4471230");
        // Empties the started-activity queue, which still holds the speech intent, so the next
        // read after submit sees the screen that submit opens.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the speech request above
        }
        form.findViewById(R.id.button_addMember).performClick();
        // the member goes over https (Volley holds a request until its answer is delivered)
        List<String> urls = new ArrayList<>();
        // The filter records each URL and returns false, so it cancels nothing and the member
        // request is still delivered.
        VolleySingleton.getInstance(form).getRequestQueue().cancelAll(r -> {
            urls.add(r.getUrl());
            return false;
        });
        assertTrue(urls.contains("https://party-portal.example/app.php/api/member/new"));
        // The form finishes only after the success reply has been handled, so the toast and the
        // next intent are read after this wait.
        TestSupport.waitFor(form::isFinishing);
        assertEquals("Member Add Sucessfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CallVerificationActivity.class.getName(), next.getComponent().getClassName());
        // the member as member/new stored it
        Article added = NewMemberManuallyActivity.currentMember;
        assertEquals(mobile, added.getMobileNumber());
        assertEquals("HRK4471230 12/05/1990", added.getVoterId() + " " + added.getDateOfBirth());
        assertEquals("Gurgaon/Gurgaon City/Civil Lines/Gurugram/Yadav/General", added.getConstituency().getName() + "/"
                + added.getAssembly().getName() + "/" + added.getArea() + "/" + added.getDistrict().getName() + "/"
                + added.getCaste().getName() + "/" + added.getCategory().getName());
        // Building the verification screen from the captured intent shows that it takes the name
        // from the stored member.
        CallVerificationActivity verify = Robolectric.buildActivity(CallVerificationActivity.class, next).setup().get();
        assertEquals("Verifying Asha Kumari", ((TextView) verify.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void failedSubmitSaysSoAndStays() throws Exception {
        NewMemberManuallyActivity form = openForm();
        // Submits the form just as it opened, with no field filled.
        form.findViewById(R.id.button_addMember).performClick();
        // the network is down when the member is sent
        VolleySingleton.getInstance(form).getRequestQueue().cancelAll(r -> {
            // Fails and removes the member/new request in one pass. deliverError runs the form's
            // error listener, and returning true cancels the request so no real reply can follow.
            boolean sent = r.getUrl().endsWith("member/new");
            if (sent) {
                r.deliverError(new NoConnectionError());
            }
            return sent;
        });
        assertEquals("Member Not Added: Please Try Again", ShadowToast.getTextOfLatestToast());
        // On failure the form stays open, so the user can retry.
        assertFalse(form.isFinishing());
    }
}
