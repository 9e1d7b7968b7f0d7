/*
 * Opens the change-mobile screen with no extras and checks its toolbar title and the toast its
 * change button shows.
 */
package com.veltebex.bjp_dms.changeMobile;

import android.app.Activity;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileNumberActivityTest {

    @Test
    public void formOpensAndButtonToasts() {
        Activity activity = Robolectric.buildActivity(ChangeMobileNumberActivity.class).setup().get();
        assertEquals("Changed Mobile Number", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        activity.findViewById(R.id.button_change).performClick();
        assertEquals("changed number", ShadowToast.getTextOfLatestToast());
    }
}
