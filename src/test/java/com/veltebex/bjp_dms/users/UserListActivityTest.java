/*
 * Drives the staff directory screen against the server's data: searching by name, opening a user's
 * details and dialing them, and filtering by location and department. UserListActivity loads its
 * lists in the background and publishes them in the static fields members, locations and
 * departments, which the tests poll through TestSupport.waitFor. The progress bar going GONE marks
 * a finished search. Rows are read only after rows() forces a measure and layout, because nothing
 * draws the window here.
 */
package com.veltebex.bjp_dms.users;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The staff directory (active users 1 and 2 of the server's data). */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Test
    public void searchesShowsAndDials() {
        // open returns only once 3 locations, 3 departments and 2 members are loaded, so every
        // read below starts from the full list.
        UserListActivity list = open();
        // Row 1 is the second active user, the one the search below narrows the list to.
        assertEquals("Sunita Devi", row(list, R.id.recyclerView_AllMembers, 1, R.id.name));
        // typed on while the first search is pending: only the last one's answer shows
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("s", false);
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("sunita", false);
        // Called only to wait for the last search to end; its result is thrown away.
        names(list);
        // A late answer to the earlier "s" query would grow members past one. The loop waits up to
        // a second so the next assertion can catch that, and otherwise gives up at the deadline.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> UserListActivity.members.size() > 1 || System.currentTimeMillis() > end);
        assertEquals("[Sunita Devi]", names(list));
        // The district label holds the mobile number, and the level label holds position and
        // department joined by a comma.
        assertEquals("9876500002", row(list, R.id.recyclerView_AllMembers, 0, R.id.district));
        assertEquals("Secretary,Media", row(list, R.id.recyclerView_AllMembers, 0, R.id.level));
        // Tapping row 0 starts a screen with the row's index as "position". That intent is then
        // used to build UserDetailActivity, which shows the user at that index.
        rows(list, R.id.recyclerView_AllMembers).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("position", -1));
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        assertEquals("Sunita Devi", text(detail, R.id.name));
        assertEquals("9876500002", text(detail, R.id.phone));
        assertEquals("sunita.devi@mail.example", text(detail, R.id.email));
        assertEquals("Secretary,Media", text(detail, R.id.position));
        assertEquals("Hisar Office", text(detail, R.id.location));
        assertEquals("4 Camp Chowk, Hisar", text(detail, R.id.address));
        // The call icon dials rather than calls: it starts ACTION_DIAL with a tel: URI of the
        // phone shown.
        detail.findViewById(R.id.icon_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876500002", call.getDataString());

        // no match: the rows that the screen lays out itself (not by hand as above) go too, leaving none to tap
        RecyclerView shown = list.findViewById(R.id.recyclerView_AllMembers);
        // Lets the screen lay the list out on its own, and waits until the single match is on
        // screen before the search below.
        shown.requestLayout();
        TestSupport.waitFor(() -> shown.getChildCount() == 1);
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("nobody", false);
        // Zero children once the progress bar hides means the screen removed its own laid-out row.
        TestSupport.waitFor(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(0, shown.getChildCount());
    }

    /** Filter bodies: location and department are sent only while chosen; reset drops both. */
    @Test
    public void filtersSendOnlyChosenKeys() {
        UserListActivity list = open();
        // The fab menu must be opened before each filter button. fabLocation shows the location
        // list, whose row 1 is chosen.
        list.findViewById(R.id.fab).performClick();
        list.findViewById(R.id.fabLocation).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.locationsList).getVisibility());
        assertEquals("Gurugram Office", row(list, R.id.locationsList, 1, R.id.name));
        // Choosing location row 1 leaves only the first user.
        rows(list, R.id.locationsList).getChildAt(1).performClick();
        assertEquals("[Ravi Kumar Sharma]", names(list));
        list.findViewById(R.id.fab).performClick();
        list.findViewById(R.id.fabDept).performClick();
        assertEquals("Media", row(list, R.id.departmentlist, 1, R.id.name));
        rows(list, R.id.departmentlist).getChildAt(1).performClick();
        // With department row 1 added to that location, no user matches both, so the list is
        // empty.
        assertEquals("[]", names(list));
        assertEquals(0, rows(list, R.id.recyclerView_AllMembers).getChildCount());
        list.findViewById(R.id.fab).performClick();
        list.findViewById(R.id.fabReset).performClick();
        // Reset drops both filters and brings back both users.
        assertEquals("[Ravi Kumar Sharma, Sunita Devi]", names(list));
        list.findViewById(R.id.fab).performClick();
        list.findViewById(R.id.fabDept).performClick();
        rows(list, R.id.departmentlist).getChildAt(1).performClick();
        // Department alone now matches the second user, which shows that reset dropped the
        // location instead of keeping it in the request.
        assertEquals("[Sunita Devi]", names(list));
    }

    private static UserListActivity open() {
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class).setup().get();
        // Polls the static lists until each has its expected size.
        TestSupport.waitFor(() -> UserListActivity.locations.size() == 3 && UserListActivity.departments.size() == 3
                && UserListActivity.members.size() == 2);
        return list;
    }

    /** Waits for the search in flight, then reads the names on the laid-out rows. */
    private static String names(UserListActivity list) {
        View progress = list.findViewById(R.id.progress_bar);
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        RecyclerView rv = rows(list, R.id.recyclerView_AllMembers);
        StringBuilder names = new StringBuilder();
        // Names are joined as "[A, B]"; no rows gives "[]".
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.append(i > 0 ? ", " : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText());
        }
        return "[" + names + "]";
    }

    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // An exact 1080 by 1920 measure and layout binds the rows without a window. Every read of
        // a list in this class goes through here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String row(Activity activity, int list, int index, int id) {
        return ((TextView) rows(activity, list).getChildAt(index).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
