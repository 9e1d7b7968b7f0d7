/*
 * Drives the splash screen on Robolectric's paused main looper to check two things: it waits one
 * second before starting the next screen, and it picks that screen from the saved page number.
 * nextAt advances the looper to a point fixed relative to a recorded start time, so each check is
 * measured from when the splash was built and not from when the check runs.
 */
package com.veltebex.bjp_dms.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.loginscreen.LoginScreenActivity;
import com.veltebex.bjp_dms.selectlanguage.SelectLanguageActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Lets the looper run until the given time after the start, then takes the next screen. */
    private static Intent nextAt(long start, long millis, SplashActivity splash) {
        // Idles for the gap between now and start + millis. For example, with start 100, millis
        // 999 and now 150, it idles 949 ms, so the clock reaches 1099 before the started intent is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + millis - SystemClock.uptimeMillis()));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void cleanStartOpensIntroAfterOneSecond() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The start time is read before setup, so the splash's one-second delay begins no earlier
        // than this point.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // At 999 ms nothing has started yet. At exactly 1000 ms the intro screen has been started
        // and the splash is finishing.
        assertNull(nextAt(start, 999, splash));
        Intent next = nextAt(start, 1000, splash);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routesBySavedPage() {
        Context context = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {IntroActivity.class, SelectLanguageActivity.class,
                LoginScreenActivity.class, HomeActivity.class};
        Intent next = null;
        // Pages 0 to 3 map by index to intro, language choice, login and home. Each pass saves the
        // page, builds a fresh splash and idles a full second from the current time.
        for (int page = 0; page < 4; page++) {
            new AppDataHelper(context).saveCurrentPage(page);
            next = nextAt(SystemClock.uptimeMillis(), 1000,
                    Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals(screens[page].getName(), next.getComponent().getClassName());
        }
        // After the loop, next holds the intent for page 3 (home), which must carry the int extra
        // "type" equal to 1. The default of 0 would mean the extra is absent.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
