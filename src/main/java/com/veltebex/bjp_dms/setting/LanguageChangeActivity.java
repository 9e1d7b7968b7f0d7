/*
 * Lets the user pick English or Hindi, saves the choice and applies it as the app's locale.
 * onCreate binds the views first. loadSavedLanguage then reads the "Language" entry of
 * "CommonPrefs" and hands it to setLocale, which writes it back, sets the default locale, updates
 * the base context's resources and refreshes the labels. The highlighted button is chosen from
 * Locale.getDefault(), so it follows any saved language. A tap recolours both buttons, starts
 * HomeActivity and calls setLocale with "en" or "hi", while onConfigurationChanged re-applies the
 * stored locale.
 */
package com.veltebex.bjp_dms.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;

import java.util.Locale;

public class LanguageChangeActivity extends AppCompatActivity implements
                                      View.OnClickListener {

    TextView selectLanguageText;
    Button   englishButton, hindiButton;
    /**
     * Opened on "MyPrefs", which is a different file from "CommonPrefs", where the language is
     * kept.
     */
    SharedPreferences sharedPrefs;
    /**
     * Created in onCreate after initViews, so it exists before any button tap can reach onClick.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds "en" or "hi" once onCreate has run; setLocale ignores it while it is still empty.
     */
    String selectedLanguage = "";


    /**
     * Stays null until setLocale gets a non-empty code, and onConfigurationChanged re-applies it
     * only when it is set.
     */
    private Locale locale;
    TextView toolbarTitle;

    /**
     * With nothing saved, getString returns "", and setLocale then returns at once, so the device
     * locale stays in effect on first launch.
     */
    private void loadSavedLanguage() {
        SharedPreferences languagePrefs = getSharedPreferences(
                "CommonPrefs", MODE_PRIVATE);
        String language = languagePrefs.getString("Language", "");
        setLocale(language);

    }

    /**
     * Re-reads the string resources after the configuration update, so the labels switch language
     * without recreating the activity; the buttons must already be bound by initViews.
     */
    private void updateLabels() {
        englishButton.setText(R.string.english);
        selectLanguageText.setText(R.string.select_your_language);
        hindiButton.setText(R.string.hindi);

    }

    /**
     * Binds the toolbar, the preferences and the views, and registers this activity as the click
     * listener of both language buttons.
     */
    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarlanguage);

        setSupportActionBar(toolbar);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        ImageView toolbarLogoInteractive = (ImageView) findViewById(R.id.toolbar_logo);

        // The title view is optional in the layout, so it is only set when found.
        if(toolbarTitle != null) {
            toolbarTitle.setText(R.string.selectlanguage);
        }



        sharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        englishButton = (Button) findViewById(R.id.button_english);
        hindiButton = (Button) findViewById(R.id.button_hindi);
        selectLanguageText = (TextView) findViewById(R.id.textview1);
        hindiButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
    }

    /**
     * commit writes synchronously, so the language is stored before setLocale goes on to change
     * the configuration.
     */
    public void saveLanguage(String language) {
        SharedPreferences mPref = getSharedPreferences(
                "CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor e = mPref.edit();
        e.putString("Language", language);
        e.commit();
    }

    /**
     * Applies a code such as "hi" in these steps: build Locale("hi"), save it, make it the
     * default, put it in a fresh Configuration, push that into the base resources, then refresh
     * the labels. An empty code returns before any step.
     */
    public void setLocale(String language) {
        if (language.equalsIgnoreCase(""))
            return;
        locale = new Locale(language);
        saveLanguage(language);
        Locale.setDefault(locale);
        // The Configuration is built fresh and only its locale field is set before it is applied.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateLabels();

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

    }

    /**
     * Tapping Hindi sets selectedLanguage to "hi", gives the Hindi button the keseri background
     * and white text and the English button white with colorAccent text, starts HomeActivity, and
     * then calls setLocale("hi"). Any other view id keeps the previous value, so setLocale
     * re-applies it.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.button_english:
                selectedLanguage = "en";
                englishButton.setBackgroundDrawable(getApplication()
                        .getResources().getDrawable(R.color.keseri));
                hindiButton.setBackgroundDrawable(getApplication()
                        .getResources().getDrawable(R.color.white));
                englishButton.setTextColor(getResources().getColor(R.color.white));
                hindiButton.setTextColor(getResources().getColor(R.color.colorAccent));
                prefsEditor.commit();
                intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                break;

            case R.id.button_hindi:
                selectedLanguage = "hi";
                englishButton.setBackgroundDrawable(getApplication()
                        .getResources().getDrawable(R.color.white));
                hindiButton.setBackgroundDrawable(getApplication()
                        .getResources().getDrawable(R.color.keseri));
                hindiButton.setTextColor(getResources().getColor(R.color.white));
                englishButton.setTextColor(getResources().getColor(R.color.colorAccent));

                prefsEditor.commit();

                intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

        setLocale(selectedLanguage);
    }

    /**
     * Overwrites the locale in the reported configuration with the stored one, so a configuration
     * change delivered to this activity does not bring back the system language.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig,
                    getBaseContext().getResources().getDisplayMetrics());
        }

    }

    /**
     * initViews must run before loadSavedLanguage, because setLocale calls updateLabels, which
     * uses the buttons bound there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_change);


        initViews();

        loadSavedLanguage();

        prefsEditor = sharedPrefs.edit();

        // Unless Hindi is the language in use, English is highlighted and becomes selectedLanguage;
        // otherwise Hindi is.
        if (!Locale.getDefault().getLanguage().equals("hi")) {
            selectedLanguage = "en";
            englishButton.setBackgroundDrawable(getApplication().getResources()
                    .getDrawable(R.color.keseri));
            hindiButton.setBackgroundDrawable(getApplication().getResources()
                    .getDrawable(R.color.white));
            englishButton.setTextColor(getResources().getColor(R.color.white));
            hindiButton.setTextColor(getResources().getColor(R.color.colorAccent));

        } else {
            hindiButton.isSelected();
            selectedLanguage = "hi";
            englishButton.setBackgroundDrawable(getApplication().getResources()
                    .getDrawable(R.color.white));
            hindiButton.setBackgroundDrawable(getApplication().getResources()
                    .getDrawable(R.color.keseri));
            hindiButton.setTextColor(getResources().getColor(R.color.white));
            englishButton.setTextColor(getResources().getColor(R.color.colorAccent));

        }


        prefsEditor.commit();


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
