/*
 * Loads the notification list from the server's data and checks that it holds exactly two rows
 * after a forced layout. It then opens the first row's detail to check its fields, image URL and
 * hidden views, and opens the second row's detail to check that its media box is hidden. The list
 * data is read through the static NotificationActivity.notifications, which lives on across the
 * recreate.
 */
package com.veltebex.bjp_dms.notification;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Notifications from the server's data, then the first one's detail. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void listsAndShowsDetail() {
        // rotated while the first load is pending: its answer does not fill the list a second time
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).create().start().resume().recreate().get();
        // Waits for at least two items, then for up to one more second in case a second fill
        // appends more. Exactly two must remain.
        TestSupport.waitFor(() -> NotificationActivity.notifications.size() >= 2);
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> NotificationActivity.notifications.size() > 2 || System.currentTimeMillis() > end);
        assertEquals(2, NotificationActivity.notifications.size());
        RecyclerView rv = list.findViewById(R.id.recyclerView_Notification);
        // The RecyclerView is measured exactly at 1080 x 1920 and laid out by hand, so that its
        // rows are bound and can be read as child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("Membership drive", text(row, R.id.textview_namee));
        assertEquals("Gurugram", text(row, R.id.textview_cityy));
        assertEquals("01/09/2025", text(row, R.id.textview_date));
        assertEquals("10:30 25-08-2025", text(row, R.id.textview_time));
        assertEquals("State meeting", text(rv.getChildAt(1), R.id.textview_namee));
        // Clicking the first row must start an intent carrying the int extra "type" equal to 2,
        // which then builds the detail screen.
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        Activity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("Membership drive", text(page, R.id.toolbar_title));
        assertEquals("Membership drive", text(page, R.id.textview1));
        assertEquals("Membership drive in every booth this week.", text(page, R.id.textview2));
        assertEquals("01/09/2025", text(page, R.id.textview3));
        assertEquals("10:30 25-08-2025", text(page, R.id.textview4));
        assertEquals("Gurugram", text(page, R.id.textview5));
        NetworkImageView image = detail.findViewById(R.id.image);
        // The first notice shows its image with the expected URL, and the pending-approval view is
        // hidden.
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("http://files.example/uploads/doc/notice1.png", image.getImageURL());
        // no videoFile: no play button
        assertEquals(View.GONE, detail.findViewById(R.id.videobt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pendingApproval).getVisibility());

        // neither documentFile nor videoFile: no media box
        rv.getChildAt(1).performClick();
        // The second row's detail is built from the intent its click started, and its media box
        // must be hidden.
        detail = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.mediaBox).getVisibility());
    }

    /**
     * Reads the text of the TextView with the given id under the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
