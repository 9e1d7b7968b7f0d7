/*
 * Shows a full-screen intro page whose two background images slide sideways in an endless loop,
 * and saves page number 1 through AppDataHelper, which SplashActivity maps to
 * SelectLanguageActivity on the next launch. onCreate builds the animator and keeps it in a field
 * so that onDestroy can cancel it. goToLanguageSelection takes a View, the signature used by
 * layout click handlers. It saves page 1 again and opens SelectLanguageActivity.
 */
package com.veltebex.bjp_dms.intro;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.selectlanguage.SelectLanguageActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;

public class IntroActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can reach the animator built in onCreate. It repeats forever,
     * so nothing else ever stops it.
     */
    ValueAnimator backgroundAnimator;



    public void goToLanguageSelection(View view) {

        AppDataHelper appDataHelper=new AppDataHelper(IntroActivity.this);
        // Saves the same page number onCreate already saved, so the value holds however the user
        // reached this screen.
        appDataHelper.saveCurrentPage(1);



        Intent intent=new Intent(IntroActivity.this,SelectLanguageActivity.class);
        this.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // The animator is set to repeat INFINITE and never ends by itself. Without this cancel it
        // would go on moving views of a destroyed activity.
        backgroundAnimator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_intro);
        AppDataHelper appDataHelper=new AppDataHelper(IntroActivity.this);
        appDataHelper.saveCurrentPage(1);

        final ImageView backgroundOne=(ImageView)findViewById(R.id.background_one);
        final ImageView backgroundTwo=(ImageView)findViewById(R.id.background_two);

        // Each cycle moves progress from 0 to 1 at a steady rate over 10000 ms, then restarts at 0
        // with no end.
        backgroundAnimator= ValueAnimator.ofFloat(0,1);

        backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        backgroundAnimator.setInterpolator(new LinearInterpolator());
        backgroundAnimator.setDuration(10000);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                // Width is read on every frame rather than once. Before layout it is 0, so both
                // images stay at translation 0 until they have been measured.
                final float width = backgroundOne.getWidth();
                final float translationX = width * progress;
                backgroundOne.setTranslationX(translationX);

                // backgroundTwo always sits one width to the left of backgroundOne. With width
                // 1080 and progress 0.25, one is at 270 and two is at -810. At progress 1, two has
                // reached 0, where one started, so the jump back to 0 is not visible.
                backgroundTwo.setTranslationX(translationX - width);
            }
        });

    backgroundAnimator.start();






    }
}
