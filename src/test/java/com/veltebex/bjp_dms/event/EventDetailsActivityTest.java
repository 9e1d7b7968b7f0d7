/*
 * Opens the event details screen with no intent extras and checks that it still sets its toolbar
 * title.
 */
package com.veltebex.bjp_dms.event;

import android.app.Activity;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

    @Test
    public void opensWithToolbarWithoutExtras() {
        Activity activity = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();
        assertEquals("Event Details", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
