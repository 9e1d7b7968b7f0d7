/*
 * Robolectric tests of the screens reached from the home drawer's about items: leaders, support,
 * tutorials, about and contact. open() fires a drawer item on a home screen, checks that the
 * started intent names the expected class, then builds that screen from the same intent, so each
 * screen gets the extras home gave it. A staff or member session is saved before home is built.
 * The support tests register a handler for https view intents with installBrowser, because without
 * one tapping a message button starts nothing.
 */
package com.veltebex.bjp_dms.about;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    /**
     * Staff without a location object; the member carries a serial number, which support uses in
     * place of department and position.
     */
    private static final String STAFF = "{\"id\":1,\"fullName\":\"Ravi Kumar Sharma\",\"mobile\":\"9876500001\",\"image\":null,"
            + "\"department\":{\"id\":1,\"name\":\"IT Cell\"},\"position\":{\"id\":3,\"name\":\"Coordinator\"}}";
    private static final String MEMBER = "{\"id\":101,\"name\":\"Mohan Lal\",\"mobileNumber\":\"9876500011\",\"serialNumber\":\"S-0001\"}";
    /**
     * Prefix of every message link; the phone number and a URL-encoded text follow it.
     */
    private static final String WA = "https://api.whatsapp.com/send?phone=";

    @Test
    public void mlaMpListsLeadersAndShowsOne() throws Exception {
        MlaMpActivity list = open(staff(), R.id.nav_mla_mp, MlaMpActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView_Mlamps);
        // A 1000×9000 exact measure is tall enough for all 14 rows to be laid out, so row 9 has a
        // view to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        assertEquals(14, rv.getChildCount());
        View row = rv.getLayoutManager().findViewByPosition(9);
        assertEquals("Deepak Jain", text(row, R.id.textview_Name));
        assertEquals(R.drawable.img3, res(row.findViewById(R.id.imageview)));
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row's adapter position travels as the "position" extra, and the detail screen shows
        // the same leader's name, post and picture from it.
        assertEquals(9, intent.getIntExtra("position", -1));
        Activity detail = Robolectric.buildActivity(MlaMpDetailsActivity.class, intent).setup().get();
        assertEquals("Deepak Jain", text(detail, R.id.name));
        assertEquals("12345678", text(detail, R.id.post));
        assertEquals(R.drawable.img3, res(detail.findViewById(R.id.imageview_member)));
    }

    @Test
    public void supportDialsAndMessagesWithStaffName() throws Exception {
        SupportActivity support = open(staff(), R.id.nav_support, SupportActivity.class);
        // Granted after the screen is open, so both call buttons start ACTION_CALL without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.findViewById(R.id.imageviewcall1).performClick();
        assertEquals("tel:5550100003", started(support, Intent.ACTION_CALL));
        support.findViewById(R.id.imageviewcall2).performClick();
        assertEquals("tel:5550100001", started(support, Intent.ACTION_CALL));
        support.findViewById(R.id.whatsAppCallOne).performClick();
        // With no activity able to take the https link, the tap starts nothing.
        assertNull(shadowOf(support).getNextStartedActivity());
        installBrowser();
        support.findViewById(R.id.whatsAppCallOne).performClick();
        // For staff the text is the full name followed by department then position in brackets,
        // the reverse of the order in the home header.
        assertEquals(WA + "915550100002&text=Example+Party+Support+%3A+Ravi+Kumar+Sharma%28IT+Cell%2CCoordinator%29",
                started(support, Intent.ACTION_VIEW));
    }

    @Test
    public void supportUsesMemberSerialAndAsksCallPermission() throws Exception {
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseMemberAndSave(new JSONObject(MEMBER));
        // No permissions are granted here, so the call tap below asks for CALL_PHONE with request
        // code 1 instead of dialling.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SupportActivity support = open(home, R.id.nav_support, SupportActivity.class);
        installBrowser();
        support.findViewById(R.id.whatsAppCallTwo).performClick();
        assertEquals(WA + "915550100001&text=Example+Party+Support+%3A+Mohan+Lal%28S-0001%29",
                started(support, Intent.ACTION_VIEW));
        support.findViewById(R.id.imageviewcall2).performClick();
        assertEquals(1, shadowOf(support).getLastRequestedPermission().requestCode);
        // Cleared so that only what the permission result itself starts is seen below.
        shadowOf(support).clearNextStartedActivities();
        String[] call = {Manifest.permission.CALL_PHONE};
        // A denial only shows a toast; a grant shows a toast and then places the call.
        support.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(support).getNextStartedActivity());
        support.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        // the number of the button tapped (imageviewcall2), not the other one
        assertEquals("tel:5550100001", started(support, Intent.ACTION_CALL));
    }

    /** Login's Support link opens this screen before any session is saved. */
    @Test
    public void supportMessagesBeforeSignIn() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        installBrowser();
        support.findViewById(R.id.whatsAppCallOne).performClick();
        // With no session saved, both the name and the bracketed detail come out as the text
        // "null".
        assertEquals(WA + "915550100002&text=Example+Party+Support+%3A+null%28null%29", started(support, Intent.ACTION_VIEW));
        support.findViewById(R.id.whatsAppCallTwo).performClick();
        assertEquals(WA + "915550100001&text=Example+Party+Support+%3A+null%28null%29", started(support, Intent.ACTION_VIEW));
    }

    @Test
    public void tutorialsListTitlesAndPlayRawVideo() throws Exception {
        TutorialsActivity tutorials = open(staff(), R.id.nav_Tutorial, TutorialsActivity.class);
        ListView list = (ListView) tutorials.findViewById(R.id.lvideo);
        // Has the list create its rows without a layout pass, so the children can be read
        // directly.
        shadowOf(list).populateItems();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("First Tutorial", "Second Tutorial", "Third Tutorial", "four Tutorial",
                "Five Tutorial", "Six Tutorial"), titles);
        // Item 3 ("four Tutorial") plays raw resource video4 through a URI made of the package
        // name and resource id, and playback starts.
        shadowOf(list).performItemClick(3);
        ShadowVideoView video = shadowOf((android.widget.VideoView) tutorials.findViewById(R.id.videoview));
        assertEquals("android.resource://com.veltebex.bjp_dms/" + R.raw.video4, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aboutAndContactOpenFromDrawer() throws Exception {
        HomeActivity home = staff();
        Activity about = open(home, R.id.nav_about, AboutUs.class);
        assertEquals("About Us", text(about, R.id.toolbar_title));
        // The about text has to appear somewhere in the window; texts() collects every TextView
        // under the decor view.
        assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_us_text)));
        Activity contact = open(home, R.id.nav_contactus, ContactUsActivity.class);
        assertEquals("Contact Us", text(contact, R.id.toolbar_title));
        assertTrue(texts(contact.getWindow().getDecorView()).contains(
                "For help with the app or your membership, call the party office on 5550100001, or open Support in the menu to call or message us."));
    }

    private static HomeActivity staff() throws Exception {
        // Saves the staff session before home is built so its onCreate finds a signed-in user.
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseAdminUserAndSave(new JSONObject(STAFF));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static <T extends Activity> T open(HomeActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Cleared so the next open() or started() call sees only intents started after this point.
        shadowOf(home).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void installBrowser() {
        // A handler registered under the component named here, for VIEW with the default category
        // and the https scheme, which is enough for the support screen to find a match.
        ComponentName browser = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private static String started(Activity activity, String action) {
        // Takes the next started intent, checks its action and returns its data URI as a string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent.getDataString();
    }

    private static int res(View image) {
        // The drawable resource id the image was created from, for comparing with R.drawable
        // values.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first list of every TextView's text, hidden views included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
