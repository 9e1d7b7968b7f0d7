/*
 * Checks under Robolectric that clicking the intro screen's "Get Started" text starts the language
 * choice screen and saves page 1 as the user's progress. The helper walks the window's view tree
 * to find that text, and the test clicks what it returns.
 */
package com.veltebex.bjp_dms.intro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltebex.bjp_dms.selectlanguage.SelectLanguageActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Searches depth-first and returns the first TextView, in child order, whose text matches
     * exactly, or null. A null result makes the caller's performClick throw a
     * NullPointerException, which fails the test.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void getStartedOpensLanguageChoice() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        withText(intro.getWindow().getDecorView(), "Get Started").performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        // The page is read back through a new AppDataHelper on the same activity, so the test
        // checks what the click stored.
        assertEquals(1, new AppDataHelper(intro).getCurrentPage());
    }
}
