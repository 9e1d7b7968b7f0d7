/*
 * Exercises the card scanner screen through Robolectric's camera shadow, with
 * TextRecognizer.holdUpCard setting which text blocks the recognizer returns. openScanner grants
 * the camera permission, registers a back camera and fires surfaceCreated on the preview surface
 * so the camera starts. holdUp sets the card lines, and frames pushes preview frames through the
 * camera and runs the frame looper and then the main looper. The tests check that unrelated text
 * starts nothing, that front and back scans in either order open the filled member form exactly
 * once, that no card text reaches the log, and that a taken picture leaves no file behind.
 */
package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.hardware.camera.CameraSourcePreview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMemberScannerActivityTest {

    /**
     * A card front in reading order: header, name, birth-date line, gender and a 4-4-4 number.
     */
    private static final String[] FRONT = {"Government of India", "Ramesh Kumar", "DOB: 15/08/1985", "MALE", "1234 5678 9012"};
    /**
     * A card back: header, pincode line, a relation-and-address line and the same number. The form
     * later shows the part before ". Address:." as the father's name and the rest, leading space
     * kept, as the address.
     */
    private static final String[] BACK = {"Unique Identification Authority of India", "PIN Code 226001",
            "S/O: Suresh Kumar. Address:. 12 MG Road Lucknow 226001", "1234 5678 9012"};

    @After
    public void takeCardAway() {
        // Holding up no blocks clears what the recognizer returns, so one test's card cannot feed
        // the next test.
        TextRecognizer.holdUpCard();
    }

    // Home's FAB starts the scanner with a plain intent; the camera opens once its surface exists.
    private static ActivityController<AddMemberScannerActivity> openScanner() {
        // The scanner needs the camera permission and a back-facing camera registered at index 0
        // before setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<AddMemberScannerActivity> c = Robolectric.buildActivity(AddMemberScannerActivity.class).setup();
        // The preview's first child is the SurfaceView. Its holder's callbacks are copied before
        // the loop, so a callback that changes the list during surfaceCreated does not disturb the
        // iteration.
        SurfaceView sv = (SurfaceView) ((CameraSourcePreview) c.get().findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(sv)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
            cb.surfaceCreated(h);
        }
        return c;
    }

    // Blocks of a card held up to the camera, one line under the other.
    private static void holdUp(String... lines) {
        // Each line becomes a block 40 px tall, placed 60 px below the one before, so line i spans
        // y from i*60 to i*60+40 and top-to-bottom order matches array order.
        TextBlock[] blocks = new TextBlock[lines.length];
        for (int i = 0; i < lines.length; i++) {
            blocks[i] = new TextBlock(lines[i], new Rect(0, i * 60, 400, i * 60 + 40));
        }
        TextRecognizer.holdUpCard(blocks);
    }

    private static void frames(Activity a, int count) {
        // Reflection reads the activity's cameraSource field and the Camera inside it, so frames
        // go to the very camera the scanner opened.
        Camera cam = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "cameraSource"), "camera");
        for (int i = 0; i < count; i++) {
            // One zeroed frame of 640x480 at 1.5 bytes per pixel, which is 460800 bytes.
            shadowOf(cam).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            // Frames are handled on the looper thread named "CameraSource frames". Idling that
            // looper runs recognition, and idling the main looper then runs what recognition
            // posted, such as toasts and startActivity.
            for (Looper l : ShadowLooper.getAllLoopers()) {
                if (l.getThread().getName().equals("CameraSource frames")) {
                    shadowOf(l).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scansFrontThenBackAndOpensTheFilledForm() {
        ActivityController<AddMemberScannerActivity> c = openScanner();
        AddMemberScannerActivity a = c.get();
        holdUp("Hello world");
        // Six frames of unrelated text must start no activity.
        frames(a, 6);
        assertNull(shadowOf(a).getNextStartedActivity());

        holdUp(FRONT);
        frames(a, 5);
        assertEquals("Adhaar Front Scan Complete", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        holdUp(BACK);
        frames(a, 5);
        assertEquals("Adhaar Scan Complete", ShadowToast.getTextOfLatestToast());
        // nothing read from the card goes to the system log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("5678 9012") || item.msg.contains("Ramesh")
                    || item.msg.contains("15/08") || item.msg.contains("MG Road"));
        }

        // Once both sides are read the scanner opens the form. Building the form from that intent
        // shows the scanned fields, including the male checkbox taken from the gender line.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMemberManuallyActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(NewMemberManuallyActivity.class, next).setup().get();
        assertEquals("Ramesh Kumar", text(form, R.id.name_of_member));
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_male)).isChecked());
        assertEquals("15/08/1985", text(form, R.id.dob));
        assertEquals("1234 5678 9012", text(form, R.id.adhar_card_number));
        assertEquals("S/O: Suresh Kumar", text(form, R.id.father_name));
        assertEquals(" 12 MG Road Lucknow 226001", text(form, R.id.address));
        assertEquals("226001", text(form, R.id.pincode));
        // Runs the rest of the lifecycle so the scanner can release its camera before the next
        // test.
        c.pause().stop().destroy();
    }

    @Test
    public void scansBackThenFrontAndOpensTheFormOnce() {
        ActivityController<AddMemberScannerActivity> c = openScanner();
        holdUp(BACK);
        frames(c.get(), 5);
        // The back alone opens nothing. The front completes the pair, and the second null read
        // shows the form was started only once.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        holdUp(FRONT);
        frames(c.get(), 5);
        assertEquals(NewMemberManuallyActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().stop().destroy();
    }

    @Test
    public void takePictureSavesAndShowsTheShot() {
        ActivityController<AddMemberScannerActivity> c = openScanner();
        holdUp("Government of India");
        c.get().findViewById(R.id.takePicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the shot stays in the app's own cache only while it is read
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp").exists());
        assertEquals(0, new File(c.get().getCacheDir(), "MyCameraApp").listFiles().length);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.imagePreview).getVisibility());
        // A successful shot shows the preview image and no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
