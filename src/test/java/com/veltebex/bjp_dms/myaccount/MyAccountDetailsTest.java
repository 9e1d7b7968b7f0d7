/*
 * Covers the staff user's own account screen. With a user saved through parseAdminUserAndSave, it
 * checks the shown fields, picks a photo through a content picker and waits for the upload to
 * store an image URL. It then edits the name and address in the edit screen and checks the view
 * after a resume. The second test checks how the position line is joined when no position is
 * given: the parts are joined with commas, so an empty first part still leaves its leading comma.
 */
package com.veltebex.bjp_dms.myaccount;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The staff user's own account, with staff user 3 (inactive, read by no other test); its name
 * and address are put back through the same form at the end, pass or fail. The upload leaves the
 * user an image.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountDetailsTest {

    /**
     * Base64 text that is decoded and served as the content behind the picked uri.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4P9MYK2IYWhIACWtywZPdJPQAAAAASUVORK5CYII=";

    @Test
    public void showsUploadsPhotoAndEdits() throws Exception {
        AppDataHelper session = new AppDataHelper(RuntimeEnvironment.getApplication());
        // The JSON uses unquoted keys and single quotes and is passed to JSONObject unchanged.
        session.parseAdminUserAndSave(new JSONObject("{id:3,fullName:'Amit Verma',mobile:'9876500003',image:null,"
                + "isActive:false,level:'Block',email:'amit.verma@mail.example',address:'7 Delhi Road, Rohtak',"
                + "district:{id:20,name:'Rohtak'},location:{id:1,name:'Chandigarh HQ'},"
                + "department:{id:3,name:'Membership'},position:{id:1,name:'President'},roles:['ROLE_USER']}"));
        // The finally block restores the name and address through a freshly built edit screen,
        // even if check fails partway.
        try {
            check(session);
        } finally {
            save(Robolectric.buildActivity(EditAccountDetailsActivity.class).setup().get(), "Amit Verma",
                    "7 Delhi Road, Rohtak");
        }
    }

    @Test
    public void departmentAndLocationShowOnceWithoutPosition() throws Exception {
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseAdminUserAndSave(new JSONObject(
                "{id:3,fullName:'Amit Verma',mobile:'9876500003',image:null,"
                + "location:{id:1,name:'Chandigarh HQ'},department:{id:3,name:'Membership'}}"));
        ActivityController<MyAccountDetails> controller = Robolectric.buildActivity(MyAccountDetails.class).setup();
        // A pause then resume before reading the position means the checked value is the one shown
        // after resume.
        controller.pause().resume();
        assertEquals(",Membership,Chandigarh HQ", text(controller.get(), R.id.position));
    }

    private static void check(AppDataHelper session) throws Exception {
        ActivityController<MyAccountDetails> controller = Robolectric.buildActivity(MyAccountDetails.class).setup();
        MyAccountDetails account = controller.get();
        assertEquals("Amit Verma", text(account, R.id.name));
        assertEquals("amit.verma@mail.example", text(account, R.id.email));
        assertEquals("9876500003", text(account, R.id.phone));
        assertEquals("President,Membership,Chandigarh HQ", text(account, R.id.position));
        assertEquals("7 Delhi Road, Rohtak", text(account, R.id.address));

        // Camera and storage permissions are granted first. Clicking the photo must then start an
        // ACTION_GET_CONTENT request for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CircularNetworkImageView photo = account.findViewById(R.id.imageProfile);
        photo.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver will return the decoded bytes for this uri, and receiveResult
        // delivers the uri as though the picker had returned it with RESULT_OK.
        shadowOf(account.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits until the upload stores an image URL. The URL must match the uploads pattern for
        // user 3 with a run of digits, and the profile view must show that same URL.
        TestSupport.waitFor(() -> session.getPref("image") != null);
        assertTrue(session.getPref("image"), session.getPref("image")
                .matches("http://files\\.example/uploads/doc/user3-\\d+\\.jpg"));
        assertEquals(session.getPref("image"), photo.getImageURL());

        account.findViewById(R.id.edit_details).performClick();
        Intent editIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(EditAccountDetailsActivity.class.getName(), editIntent.getComponent().getClassName());
        // The editor is built from the intent the edit button started and must open with the saved
        // name.
        EditAccountDetailsActivity edit = Robolectric.buildActivity(EditAccountDetailsActivity.class, editIntent).setup().get();
        assertEquals("Amit Verma", ((TextView) edit.findViewById(R.id.name_of_member)).getText().toString());
        save(edit, "Amit Kumar Verma", "8 Jail Road, Rohtak");
        assertEquals("Your account updated successfully!Thanks", ShadowToast.getTextOfLatestToast());
        // The type stays "1" for this user after the save, and the new full name is stored.
        assertEquals("1", session.getPref("type"));
        assertEquals("Amit Kumar Verma", session.getPref("fullName"));
        // The account screen shows the new name and address only after this pause and resume.
        controller.pause().resume();
        assertEquals("Amit Kumar Verma", text(account, R.id.name));
        assertEquals("8 Jail Road, Rohtak", text(account, R.id.address));
    }

    /**
     * Sets the name and address, submits, and returns once the editor is finishing.
     */
    private static void save(EditAccountDetailsActivity edit, String name, String address) {
        ((TextView) edit.findViewById(R.id.name_of_member)).setText(name);
        ((TextView) edit.findViewById(R.id.address)).setText(address);
        edit.findViewById(R.id.button_submit).performClick();
        TestSupport.waitFor(edit::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
