/*
 * Runs the event screens against the server's seed data, which decides what each user sees.
 * session signs in a staff user through AppDataHelper, and submit fills and sends the add-event
 * form. open waits until the list's progress bar is gone, titles reads the static eventList, and
 * detail binds one row by hand and follows its click to the shared detail screen.
 */
package com.veltebex.bjp_dms.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;
import com.veltebex.bjp_dms.event.eventloading.EventLoadingActivity;
import com.veltebex.bjp_dms.model.Page;
import com.veltebex.bjp_dms.notification.NotificationDetailActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Events. They are added only for staff user 3 (inactive, read by no other test), so users 1
 * and 2 keep the server's four events.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {

    @Test
    public void addsEventThenListsItPending() {
        session(3, "Amit Verma", "9876500003");
        // The millis in the title keep it unique across runs, so indexOf finds only this run's
        // event.
        String title = "T4 rally " + System.currentTimeMillis();
        EventLoadingActivity add = Robolectric.buildActivity(EventLoadingActivity.class).setup().get();
        submit(add, title);
        // The add screen finishes only after a successful reply.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("Event Added Successfully", ShadowToast.getTextOfLatestToast());

        EventsActivity events = open();
        List<String> titles = titles();
        // The new event must be last, and the list's own text is the failure message.
        assertEquals(titles.toString(), titles.size() - 1, titles.indexOf(title));
        assertEquals("[Booth workers meet, Blood donation camp]", titles.subList(0, 2).toString());
        // Pending events of other users must not appear.
        assertFalse(titles.contains("Youth rally") || titles.contains("Press meet"));
        Activity detail = detail(events, titles.indexOf(title));
        assertEquals(title, ((TextView) detail.findViewById(R.id.textview1)).getText().toString());
        assertEquals("Rohtak", ((TextView) detail.findViewById(R.id.textview5)).getText().toString());
        TextView pending = detail.findViewById(R.id.pendingApproval);
        // The pending marker shows only on the user's own unapproved event.
        assertEquals(View.VISIBLE, pending.getVisibility());
        assertEquals("Pending Approval", pending.getText().toString());
    }

    /** Approved events of anyone, pending ones only of the signed-in user. */
    @Test
    public void listsApprovedOrOwn() {
        session(1, "Ravi Kumar Sharma", "9876500001");
        EventsActivity events = open();
        assertEquals("[Booth workers meet, Blood donation camp, Youth rally]", titles().toString());
        // Row 1 is an approved event and row 2 is user 1's own pending one.
        assertEquals(View.GONE, detail(events, 1).findViewById(R.id.pendingApproval).getVisibility());
        assertEquals(View.VISIBLE, detail(events, 2).findViewById(R.id.pendingApproval).getVisibility());
    }

    /** event/new answers not found for a user the server does not know. */
    @Test
    public void unknownUserEventIsNotAdded() {
        session(999, "Nobody", "9876509999");
        EventLoadingActivity add = Robolectric.buildActivity(EventLoadingActivity.class).setup().get();
        submit(add, "T4 lost event");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Event Not Added: Please Try Again", ShadowToast.getTextOfLatestToast());
        // On failure the add screen stays open for a retry.
        assertFalse(add.isFinishing());
    }

    private static void session(int id, String name, String mobile) {
        // The JSON building and the save can throw checked exceptions, and wrapping them fails the
        // test at once.
        try {
            new AppDataHelper(RuntimeEnvironment.getApplication()).parseAdminUserAndSave(new JSONObject()
                    .put("id", id).put("fullName", name).put("mobile", mobile));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void submit(EventLoadingActivity add, String title) {
        ((TextView) add.findViewById(R.id.event_title)).setText(title);
        ((TextView) add.findViewById(R.id.event_city)).setText("Rohtak");
        ((TextView) add.findViewById(R.id.event_date)).setText("15/10/2025");
        ((TextView) add.findViewById(R.id.event_description)).setText("Added by the events test.");
        add.findViewById(R.id.event_submit).performClick();
    }

    private static EventsActivity open() {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        View progress = events.findViewById(R.id.progress_bar);
        // The list has loaded once the progress bar is GONE.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        return events;
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Page page : EventsActivity.eventList) {
            titles.add(page.getTitle());
        }
        return titles;
    }

    /** Taps row position of the list as the RecyclerView binds it and opens the detail it asks for. */
    private static Activity detail(EventsActivity events, int position) {
        RecyclerView rv = events.findViewById(R.id.recyclerView_Notification);
        // Creating and binding a holder outside layout lets any position be tapped without
        // scrolling. View type 0 is passed.
        RecyclerView.ViewHolder holder = rv.getAdapter().onCreateViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(holder, position);
        holder.itemView.performClick();
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Type 1 marks an event for the shared detail screen.
        assertEquals(1, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
    }
}
