/*
 * Robolectric tests of the home screen that seed a signed-in staff user or member through
 * AppDataHelper, then build HomeActivity with every runtime permission granted. They check the
 * drawer header, the preferences that the screen's background refreshes fill in, the update
 * prompt, which screen each menu item and tile opens, sign-out and the switch to Hindi. Answers
 * from the network come back on the main looper, so each test idles it with TestSupport.waitFor
 * until the preference, dialog or log line it expects appears. The fields app and session are the
 * shared state: whatever a test saves through session is what the activity reads when it is
 * created.
 */
package com.veltebex.bjp_dms;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.veltebex.bjp_dms.about.AboutUs;
import com.veltebex.bjp_dms.about.ContactUsActivity;
import com.veltebex.bjp_dms.about.MlaMpActivity;
import com.veltebex.bjp_dms.about.SupportActivity;
import com.veltebex.bjp_dms.about.TutorialsActivity;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.addNewUser.addmembermanually.AddMemberScannerActivity;
import com.veltebex.bjp_dms.downloads.DownloadListActivity;
import com.veltebex.bjp_dms.event.EventsActivity;
import com.veltebex.bjp_dms.event.eventloading.EventLoadingActivity;
import com.veltebex.bjp_dms.intro.SplashActivity;
import com.veltebex.bjp_dms.myaccount.MyAccountDetails;
import com.veltebex.bjp_dms.notification.NotificationActivity;
import com.veltebex.bjp_dms.users.UserListActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;
import com.veltebex.bjp_dms.viewallMember.MemberActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // user 1 as the server has it, without email, address and roles: the refresh brings those
    private static final String STAFF = "{\"id\": 1, \"fullName\": \"Ravi Kumar Sharma\", \"mobile\": \"9876500001\","
            + " \"image\": null, \"location\": {\"id\": 2, \"name\": \"Gurugram Office\"},"
            + " \"department\": {\"id\": 1, \"name\": \"IT Cell\"}, \"position\": {\"id\": 3, \"name\": \"Coordinator\"}}";

    /**
     * The application the activity runs in; session reads and writes the same preferences the
     * screen uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDataHelper session = new AppDataHelper(app);

    /**
     * Grants the permissions up front so the screen never stops at a permission request, and
     * returns an unstarted controller so a test can drive the lifecycle steps itself.
     */
    private ActivityController<HomeActivity> start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CALENDAR);
        return Robolectric.buildActivity(HomeActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The header joins the position name and the department name with a comma, shows the location
     * name on the info line and ends the mobile number with a comma.
     */
    @Test
    public void staffHeaderProfileRefreshAndLocation() throws Exception {
        Location fix = new Location("network");
        fix.setLatitude(28.4595);
        fix.setLongitude(77.0266);
        // A last known fix on the network provider gives the location lookup a position to work
        // from.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("network", fix);
        session.parseAdminUserAndSave(new JSONObject(STAFF));
        HomeActivity home = start().setup().get();

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi Kumar Sharma", text(header, R.id.name));
        assertEquals("9876500001,", text(header, R.id.mobile));
        assertEquals("Coordinator,IT Cell", text(header, R.id.position));
        assertEquals("Gurugram Office", text(header, R.id.info));
        // Waits for two separate results: the profile refresh, which saves email, and the location
        // lookup, which saves locationDetected.
        TestSupport.waitFor(() -> session.getPref("email") != null && session.getPref("locationDetected") != null);
        assertEquals("ravi.sharma@mail.example", session.getPref("email"));
        assertEquals("ROLE_ADMIN", session.getPref("roles"));
        // Type "1" marks a staff session, against "2" for a member in the next test.
        assertEquals("1", session.getPref("type"));
        // the host's geocoder knows no address, so AddressLookup gives the fix itself
        assertEquals("Latitude: 28.4595 Longitude: 77.0266\n Unable to get address for this lat-long.",
                session.getPref("locationDetected"));
    }

    /**
     * For a member, the header shows the address on the position line and the city on the info
     * line.
     */
    @Test
    public void memberHeaderAndUpdatePromptForNewerVersion() throws Exception {
        // an installed version 0 is older than the server's appversion/last (1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        session.parseMemberAndSave(new JSONObject("{\"id\": 102, \"name\": \"Geeta Rani\", \"mobileNumber\": \"9876500012\","
                + " \"image\": null, \"address\": \"9 Sector 14, Gurugram\", \"city\": \"Gurugram\"}"));
        HomeActivity home = start().setup().get();

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Geeta Rani", text(header, R.id.name));
        assertEquals("9876500012,", text(header, R.id.mobile));
        assertEquals("9 Sector 14, Gurugram", text(header, R.id.position));
        assertEquals("Gurugram", text(header, R.id.info));
        // Both the member refresh and the version check have to come back before the prompt can be
        // checked.
        TestSupport.waitFor(() -> session.getPref("fatherName") != null && ShadowDialog.getLatestDialog() != null);
        assertEquals("Om Prakash", session.getPref("fatherName"));
        assertEquals("2", session.getPref("type"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        View view = prompt.getWindow().getDecorView();
        assertEquals("Update", text(view, R.id.heading));
        assertEquals("A new version of the app is available.", text(view, R.id.description));
        assertEquals("Update", text(view, R.id.ok_bt));
        assertEquals("Skip", text(view, R.id.cancel_bt));
        // Update opens a view intent with the market scheme; Skip has to close the dialog.
        view.findViewById(R.id.ok_bt).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        view.findViewById(R.id.cancel_bt).performClick();
        TestSupport.waitFor(() -> !prompt.isShowing());
    }

    /**
     * Each log line under the tag "Society" that contains "appUrl" counts as one version answer
     * the screen has handled, which lets a test tell how many checks have come back.
     */
    private static long versionAnswers() {
        return ShadowLog.getLogsForTag("Society").stream().filter(log -> log.msg.contains("appUrl")).count();
    }

    /**
     * Checks that an answer arriving while the screen is stopped shows nothing, and that the
     * prompt appears once the screen is back.
     */
    @Test
    public void updatePromptWaitsForTheScreenToComeBackAndShowsOnce() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        session.parseAdminUserAndSave(new JSONObject(STAFF));
        ActivityController<HomeActivity> controller = start();
        // the user leaves home before the version answer arrives (Volley's cache lock holds it back)
        synchronized (VolleySingleton.getInstance(app).getRequestQueue().getCache()) {
            // The whole start-to-stop run happens inside the lock, so the first answer can only be
            // delivered after onStop has run and the instance state has been saved.
            controller.setup().pause().saveInstanceState(new Bundle()).stop();
        }
        TestSupport.waitFor(() -> versionAnswers() == 1);
        // One answer has been handled, yet no dialog exists, because the screen was stopped when
        // it came.
        assertNull(ShadowDialog.getLatestDialog());

        // Restarting and resuming triggers a second check, and that answer is the one that shows
        // the prompt.
        controller.restart().resume();
        TestSupport.waitFor(() -> versionAnswers() == 2);
        assertEquals("Update", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.heading));
        // A further pause and resume brings a third answer, but the shown-dialog count stays at 1,
        // so the prompt is not stacked again.
        controller.pause().resume();
        TestSupport.waitFor(() -> versionAnswers() == 3);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerAndTilesOpenTheirScreensAndSignOut() throws Exception {
        session.parseAdminUserAndSave(new JSONObject(STAFF));
        HomeActivity home = start().setup().get();
        TestSupport.waitFor(() -> session.getPref("email") != null);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Pairs of view or menu id followed by the expected target: an activity class for screens,
        // a URL string for the two social links.
        Object[] map = {
                R.id.nav_my_account, MyAccountDetails.class, R.id.nav_viewmembers, MemberActivity.class,
                R.id.nav_viewusers, UserListActivity.class, R.id.nav_event, EventsActivity.class,
                R.id.nav_notification, NotificationActivity.class, R.id.nav_downloadlist, DownloadListActivity.class,
                R.id.nav_mla_mp, MlaMpActivity.class, R.id.nav_about, AboutUs.class, R.id.nav_Tutorial, TutorialsActivity.class,
                R.id.nav_support, SupportActivity.class, R.id.nav_contactus, ContactUsActivity.class,
                R.id.nav_facebook, "https://www.facebook.com/examplestateunit/", R.id.nav_twitter, "https://twitter.com/exampleparty",
                R.id.addnew_members, NewMemberManuallyActivity.class, R.id.viewAllMembers, MemberActivity.class,
                R.id.notification, NotificationActivity.class, R.id.events, EventsActivity.class,
                R.id.events_add, EventLoadingActivity.class, R.id.memberview_position, UserListActivity.class,
                R.id.fab, AddMemberScannerActivity.class, R.id.imageview_user, MyAccountDetails.class};
        // Steps by two over the pairs; ids found in the drawer menu are fired as menu actions, the
        // others (tiles, the fab, the header picture) are clicked as views.
        for (int i = 0; i < map.length; i += 2) {
            int id = (Integer) map[i];
            if (menu.findItem(id) != null) {
                menu.performIdentifierAction(id, 0);
            } else {
                home.findViewById(id).performClick();
            }
            Intent next = shadowOf(home).getNextStartedActivity();
            // Explicit intents are compared by class name; link intents have no component, so
            // their data string is compared instead.
            String opened = next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
            assertEquals(map[i + 1] instanceof Class ? ((Class<?>) map[i + 1]).getName() : map[i + 1], opened);
        }

        assertFalse(home.isFinishing());
        // Sign-out has to start the splash screen, finish home and remove type and fullName from
        // the saved session.
        menu.performIdentifierAction(R.id.nav_signout, 0);
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(session.getPref("type"));
        assertNull(session.getPref("fullName"));

        // The language item is still handled after sign-out; it stores "hi" in CommonPrefs, after
        // which resources resolve in Hindi and home is started again.
        menu.performIdentifierAction(R.id.nav_changelanguage_hindi, 0);
        assertEquals("hi", app.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        assertEquals("सूचनाएँ", home.getString(R.string.notification));
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
