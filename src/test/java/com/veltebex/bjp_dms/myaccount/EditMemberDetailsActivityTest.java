/*
 * Saves a known member record into AppDataHelper, then checks that the member details screen shows
 * it. It then checks that the edit screen, opened from that screen's button, fills its lists,
 * saves a changed address and GS flag, and that the details refresh on resume. A second edit puts
 * the original address back and clears GS. The other test checks that typing a different
 * constituency clears the assembly field and nulls the editor's assemblyId and areaId.
 */
package com.veltebex.bjp_dms.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.viewallMember.details.MemberDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.veltebex.bjp_dms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditMemberDetailsActivityTest {

    // Member 103 as the server has it; the test patches its address and puts it back.
    private static final String MEMBER = "{'id':103,'name':'Rakesh Yadav','mobileNumber':'9876500013',"
            + "'verified':true,'image':null,'fatherName':'Hari Singh','gender':'Male','dateOfBirth':'21/01/1975',"
            + "'address':'3 Subhash Nagar, Rohtak','city':'Rohtak','pincode':'124001',"
            + "'district':{'id':20,'name':'Rohtak'},'constituency':{'id':3,'name':'Rohtak','number':8},"
            + "'assembly':{'id':31,'name':'Rohtak City','number':64},'area':{'id':311,'name':'Subhash Nagar'},"
            + "'caste':{'id':3,'name':'Yadav'},'category':{'id':2,'name':'OBC'},'booth':'7','user':2}";

    /**
     * Reads the text of the TextView with the given id as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns how many suggestions the AutoCompleteTextView's adapter holds, or 0 while no adapter
     * is set.
     */
    private static int count(Activity a, int id) {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    // Opens the editor with the details screen's button, waits for its lists, saves a new address and GS.
    private static void edit(Activity details, String address, boolean gs) {
        // The intent the details button starts is taken and used to build the editor, so any
        // extras it carries reach the edit screen.
        details.findViewById(R.id.edit_member_details).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        Activity e = Robolectric.buildActivity(EditMemberDetailsActivity.class, next).setup().get();
        AdapterView<?> caste = (AdapterView<?>) e.findViewById(R.id.spinner_select_caste);
        AdapterView<?> category = (AdapterView<?>) e.findViewById(R.id.spinner_select_category);
        // Waits until both spinners have selected the saved caste and category and the lists are
        // filled: 3 entries for pc, 22 for district and 1 for mandal. The field checks below run
        // only after that.
        waitFor(() -> "Yadav".equals(caste.getSelectedItem()) && "OBC".equals(category.getSelectedItem())
                && count(e, R.id.pc) == 3 && count(e, R.id.district) == 22 && count(e, R.id.mandal) == 1);
        assertEquals("Rakesh Yadav", text(e, R.id.name_of_member));
        assertEquals("Rohtak City", text(e, R.id.ac));
        ((TextView) e.findViewById(R.id.address)).setText(address);
        ((CheckBox) e.findViewById(R.id.checkbox_gs)).setChecked(gs);
        // Waiting for isFinishing ties the end of the helper to the editor closing itself after
        // the submit.
        e.findViewById(R.id.button_submit).performClick();
        waitFor(e::isFinishing);
    }

    @Test
    public void showsTheSavedMemberAndSavesAnEdit() throws Exception {
        AppDataHelper session = new AppDataHelper(RuntimeEnvironment.getApplication());
        // The single quotes in MEMBER are replaced with double quotes so that the string parses as
        // standard JSON.
        session.parseMemberAndSave(new JSONObject(MEMBER.replace('\'', '"')));
        ActivityController<MemberDetailsActivity> c = Robolectric.buildActivity(MemberDetailsActivity.class).setup();
        Activity d = c.get();
        // The details screen shows the name and phone with a trailing comma.
        assertEquals("Rakesh Yadav,", text(d, R.id.name));
        assertEquals("9876500013,", text(d, R.id.phonee));
        assertEquals("Rohtak", text(d, R.id.dist));
        assertEquals("Rohtak City", text(d, R.id.assembly));
        assertEquals("Subhash Nagar", text(d, R.id.area1));
        assertEquals("Yadav", text(d, R.id.caste));
        assertEquals("3 Subhash Nagar, Rohtak", text(d, R.id.address));

        edit(d, "8 Jobs Lane t3, Rohtak", true);
        // After the save, the session still holds type "2" and now holds the new address.
        assertEquals("Your account updated successfully!Thanks", ShadowToast.getTextOfLatestToast());
        assertEquals("2", session.getPref("type"));
        assertEquals("8 Jobs Lane t3, Rohtak", session.getPref("address"));
        // A pause then resume makes the details screen show the saved changes. GS reads "Yes" for
        // a checked box and "No" for an unchecked one.
        c.pause().resume();
        assertEquals("8 Jobs Lane t3, Rohtak", text(d, R.id.address));
        assertEquals("Yes", text(d, R.id.gs));

        // The second edit restores the original address and unchecks GS.
        edit(d, "3 Subhash Nagar, Rohtak", false);
        assertEquals("3 Subhash Nagar, Rohtak", session.getPref("address"));
        c.pause().resume();
        assertEquals("No", text(d, R.id.gs));
    }

    @Test
    public void anotherConstituencyDropsTheAssemblyAndAreaIds() throws Exception {
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseMemberAndSave(new JSONObject(MEMBER.replace('\'', '"')));
        EditMemberDetailsActivity e = Robolectric.buildActivity(EditMemberDetailsActivity.class).setup().get();
        ((TextView) e.findViewById(R.id.pc)).setText("Karnal");
        waitFor(() -> text(e, R.id.ac).isEmpty());
        assertNull(e.assemblyId);
        assertNull(e.areaId);
    }
}
