/*
 * Picks the first screen from a saved page number after a one-second delay. onCreate reads the
 * number once from AppDataHelper. A Handler then runs a Runnable that finishes the splash and
 * starts IntroActivity for 0, SelectLanguageActivity for 1, LoginScreenActivity for 2, or
 * HomeActivity with extra type=1 for 3. Any other value starts nothing and leaves the splash on
 * screen.
 */
package com.veltebex.bjp_dms.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.loginscreen.LoginScreenActivity;
import com.veltebex.bjp_dms.selectlanguage.SelectLanguageActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before routing; 1000 is one second.
     */
    private static int splashDelay=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AppDataHelper sessionStore=new AppDataHelper(getApplicationContext());

        // Read once and made final so the Runnable can capture it. A change saved during the delay
        // is not seen.
        final int currentPage=sessionStore.getCurrentPage();

        // Handler() binds to the looper of the calling thread, here the main thread, so run
        // executes on the UI thread after splashDelay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (currentPage==0) {
                    // finish only marks the splash for removal; the next activity still starts.
                    // Because the splash is gone from the back stack, Back from the next screen
                    // does not return to it.
                    SplashActivity.this.finish();
                    intent=new Intent(SplashActivity.this.getApplicationContext(),IntroActivity.class);
                    startActivity(intent);
                } else if (currentPage == 1) {
                    intent = new Intent(SplashActivity.this.getApplicationContext(), SelectLanguageActivity.class);
                    SplashActivity.this.finish();
                    startActivity(intent);
                }else if (currentPage == 2) {
                    intent = new Intent(SplashActivity.this.getApplicationContext(), LoginScreenActivity.class);
                    SplashActivity.this.finish();
                    startActivity(intent);
                }else if (currentPage == 3) {
                    intent = new Intent(SplashActivity.this.getApplicationContext(), HomeActivity.class);
                    // HomeActivity receives the integer extra "type" as 1 only on this launch
                    // path.
                    intent.putExtra("type", 1);
                    SplashActivity.this.finish();
                    startActivity(intent);
                }
            }
        }, splashDelay);



    }
}
