package com.veltebex.bjp_dms.utility;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Horizontal slides measured in widths of the view's parent; the view stays where the slide ends.
 */
public class AnimationHelper {

    /* Moves the view out to the left */
    public static void slideToLeft(Context context, View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /* Moves the view in from the right to its place */
    public static void slideFromRight(Context context, View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
