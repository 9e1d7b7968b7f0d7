/*
 * Lets the user choose English or Hindi and stores the language code under "Language" in the
 * "CommonPrefs" preferences. It then switches the app's resources to that locale. onCreate wires
 * up the buttons, applies the saved language (defaulting to "en"), and styles the English button
 * as selected. Each tap restyles both buttons and calls setLocale, which saves the code, sets the
 * default locale, updates the base context's resources and reloads the button labels.
 * goToLanguageSelection stores page 2 through AppDataHelper and opens the login screen.
 */
package com.veltebex.bjp_dms.selectlanguage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.loginscreen.LoginScreenActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import java.util.Locale;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener{
    TextView headerText;
    Button englishButton ,hindiButton;
    SharedPreferences prefs;
    /**
     * Holds the last locale that setLocale applied. It stays null until then, and
     * onConfigurationChanged reapplies it when it is set.
     */
    private Locale locale;
    /**
     * Editor for the "MyPrefs" file. It is created in onCreate after initViews assigns prefs, and
     * onClick relies on it already existing.
     */
    SharedPreferences.Editor prefsEditor;

    private void applySavedLanguage()
    {
        // "CommonPrefs" is a different file from the "MyPrefs" one opened in initViews. When
        // nothing is saved yet, English is used.
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String language = prefs.getString("Language", "en");
        setLocale(language);
    }
    private void updateButtonLabels() {
        englishButton.setText(R.string.english);
        hindiButton.setText(R.string.hindi);
    }

    private void initViews(){
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        englishButton = (Button)findViewById(R.id.button_english);
        hindiButton = (Button)findViewById(R.id.button_hindi);

        headerText = (TextView) findViewById(R.id.textview1);

        hindiButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
    }
    public void saveLanguage(String newLanguage) {

        SharedPreferences languagePrefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor languagePrefsEditor = languagePrefs.edit();

        languagePrefsEditor.putString("Language", newLanguage);
        // commit writes synchronously before returning, so the choice is stored before the locale
        // is applied.
        languagePrefsEditor.commit();
    }
    public void setLocale(String lang) {
        // An empty code returns before anything is saved or applied, leaving the current locale
        // unchanged.
        if (lang.equalsIgnoreCase("")) return;

        locale = new Locale(lang);
       // Saves on every call, including the call from applySavedLanguage, which rewrites the value
       // it just read.
       saveLanguage(lang);
        Locale.setDefault(locale);
        // A fresh Configuration with only the locale set is passed to updateConfiguration on the
        // base context's resources, so resource strings resolve in the new language.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Only the two button labels are reloaded here; other views keep their current text until
        // they are set again.
        updateButtonLabels();
    }
    public void goToLanguageSelection(View view) {
        AppDataHelper dataHelper = new AppDataHelper(this);
        dataHelper.saveCurrentPage(2);
        Intent intent = new Intent(getApplicationContext(), LoginScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Defaults to "en" when the clicked view matches neither button id.
        String languagetoLoad ="en";
        switch (v.getId()) {
            case R.id.button_english: {
                languagetoLoad = "en";
                englishButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.keseri));
                hindiButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.white));
                englishButton.setTextColor(getResources().getColor(R.color.white));
                hindiButton.setTextColor(getResources().getColor(R.color.colorAccent));
                prefsEditor.commit();
            }
            break;
            case R.id.button_hindi: {
                languagetoLoad = "hi";
                englishButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.white));
                hindiButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.keseri));
                hindiButton.setTextColor(getResources().getColor(R.color.white));
                englishButton.setTextColor(getResources().getColor(R.color.colorAccent));
                prefsEditor.commit();
            }
            break;

        }

        setLocale(languagetoLoad);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapply the chosen locale, if one was set, after a configuration change.
        if (locale != null) {
            // Overrides the locale in the new configuration so the one chosen here stays in effect
            // after, for example, a rotation.
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        initViews();
        applySavedLanguage();
        englishButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.colorAccent));
         // Must come after initViews, because prefs is assigned there.
         prefsEditor = prefs.edit();
        englishButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.keseri));
        hindiButton.setBackgroundDrawable(SelectLanguageActivity.this.getApplication().getResources().getDrawable(R.color.white));
        englishButton.setTextColor(getResources().getColor(R.color.white));
        hindiButton.setTextColor(getResources().getColor(R.color.colorAccent));
        prefsEditor.commit();

    }
}
