/*
 * Checks that choosing Hindi relabels the language screen at once, is stored as "hi" under
 * "Language" in the "CommonPrefs" preferences, and is applied by a newly built screen. It also
 * checks that continuing from there opens login with page 2 saved. A second test checks that the
 * settings language screen colours the saved language's button white and the other with the accent
 * colour.
 */
package com.veltebex.bjp_dms.selectlanguage;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.loginscreen.LoginScreenActivity;
import com.veltebex.bjp_dms.setting.LanguageChangeActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    @Test
    public void hindiRelabelsIsKeptAndContinueOpensLogin() {
        SelectLanguageActivity first = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        Button english = first.findViewById(R.id.button_english);
        assertEquals("English", english.getText().toString());

        first.findViewById(R.id.button_hindi).performClick();
        // Right after the Hindi click, the English button shows its Hindi label, and the choice is
        // already stored in the preferences.
        assertEquals("अंग्रेज़ी", english.getText().toString());
        assertEquals("hi", first.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
                .getString("Language", null));

        // A new instance must read the stored choice, so its English button also starts with the
        // Hindi label.
        SelectLanguageActivity again = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        english = again.findViewById(R.id.button_english);
        assertEquals("अंग्रेज़ी", english.getText().toString());

        ((ViewGroup) english.getParent()).getChildAt(3).performClick();
        // The click above hits the fourth child (index 3) of the English button's parent, so
        // reordering that layout changes what is clicked. The screen it starts must be login, with
        // page 2 saved.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, new AppDataHelper(again).getCurrentPage());
    }

    @Test
    public void settingsScreenHighlightsTheSavedEnglish() {
        // commit writes synchronously, so the saved "en" is in place before the settings screen is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit()
                .putString("Language", "en").commit();
        LanguageChangeActivity settings = Robolectric.buildActivity(LanguageChangeActivity.class).setup().get();
        Button english = settings.findViewById(R.id.button_english);
        Button hindi = settings.findViewById(R.id.button_hindi);
        // The expected colours come from the same resources and are compared as ints with each
        // button's current text colour.
        assertEquals(settings.getResources().getColor(R.color.white), english.getCurrentTextColor());
        assertEquals(settings.getResources().getColor(R.color.colorAccent), hindi.getCurrentTextColor());
    }
}
