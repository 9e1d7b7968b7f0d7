/*
 * Checks the member search screen. Typing a mobile number into the search view fetches matching
 * members and shows them in a list, or a No member found message, and a tapped row opens
 * DetailsActivity on that member. MemberActivity keeps its results in the static members list. The
 * second test reads that list directly, and DetailsActivity depends on it when rebuilt from an
 * older intent.
 */
package com.veltebex.bjp_dms.viewallMember;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.viewallMember.details.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.veltebex.bjp_dms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // Types a mobile and waits for the answer; returns the list laid out as on screen.
    private static RecyclerView search(Activity a, String mobile) {
        ((SearchView) a.findViewById(R.id.search_view)).setQuery(mobile, false);
        // A search counts as finished once the progress bar is GONE. The list is then measured and
        // laid out at an exact 1080 by 1920 so its rows exist to read.
        waitFor(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView_AllMembers);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void findsAMemberByMobileAndShowsTheRecord() {
        Activity a = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // A number with no member shows the message and no rows.
        RecyclerView rv = search(a, "9000000001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_text).getVisibility());
        assertEquals("No member found", text(a.getWindow().getDecorView(), R.id.search_text));
        assertEquals(0, rv.getChildCount());

        rv = search(a, "9876500011");
        assertEquals(View.GONE, a.findViewById(R.id.search_text).getVisibility());
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("Mohan Lal", text(row, R.id.name));
        // The district label joins the address and the area name with a comma.
        assertEquals("45 Sector 7, Karnal,Sector 7", text(row, R.id.district));
        // The verified mark shows because the member's verified flag is true.
        assertEquals(View.VISIBLE, row.findViewById(R.id.verified).getVisibility());

        row.performClick();
        // The tap starts DetailsActivity, and its intent is replayed to build that screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        View d = Robolectric.buildActivity(DetailsActivity.class, next).setup().get().getWindow().getDecorView();
        assertEquals("Mohan Lal", text(d, R.id.name));
        assertEquals("Ram Lal", text(d, R.id.fatherName));
        assertEquals("Karnal", text(d, R.id.constituency));
        assertEquals("Karnal City", text(d, R.id.assembly));
        assertEquals("Karnal", text(d, R.id.district));
        assertEquals("Sector 7", text(d, R.id.area1));
        assertEquals("Brahmin", text(d, R.id.caste));
        assertEquals("General", text(d, R.id.category));
        assertEquals("999900001111", text(d, R.id.adhaar));
        assertEquals("12", text(d, R.id.booth1));
        // A true gs flag reads Yes on the detail screen.
        assertEquals("Yes", text(d, R.id.gs));
    }

    /** A new search replaces the rows: of overlapping searches only the last one shows. */
    @Test
    public void newSearchReplacesTheRows() {
        Activity a = Robolectric.buildActivity(MemberActivity.class).setup().get();
        SearchView query = a.findViewById(R.id.search_view);
        // Two queries are typed and left pending before the final one. If either answer landed
        // after the final search, members would hold more than one entry.
        query.setQuery("9876500013", false);
        query.setQuery("987650001", false);
        RecyclerView rv = search(a, "9876500011");
        // Waits up to one second for such a late answer, then checks that only the final search's
        // single match remains.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> MemberActivity.members.size() > 1 || System.currentTimeMillis() > end);
        assertEquals(1, MemberActivity.members.size());
        assertEquals("Mohan Lal", text(rv.getChildAt(0), R.id.name));
        rv.getChildAt(0).performClick();
        // The tap's intent is kept so the details can be reopened after the list changes.
        Intent tapped = shadowOf(a).getNextStartedActivity();

        // a search with no match empties the list: the tapped member's details, opened again, close
        query.setQuery("9000000001", false);
        waitFor(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // After the empty search, the details screen built from that intent finishes at once
        // instead of showing a member that is no longer listed.
        assertTrue(Robolectric.buildActivity(DetailsActivity.class, tapped).setup().get().isFinishing());
    }
}
