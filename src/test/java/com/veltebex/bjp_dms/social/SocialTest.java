/*
 * Checks that the social screens show their sample posts: the home screen's two carousels, the two
 * full feed screens, and the detail screens opened on a feed position. Each check lays a
 * RecyclerView out by hand and picks one row. It then compares a name/text/drawable-id string
 * built by show, so one assertion covers the row's two labels and its picture.
 */
package com.veltebex.bjp_dms.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void sampleGridsCarouselsAndDetailsShow() throws Exception {
        // Saves an admin user through AppDataHelper before any screen is built, so HomeActivity
        // starts with a stored user.
        new AppDataHelper(RuntimeEnvironment.getApplication()).parseAdminUserAndSave(
                new JSONObject("{\"id\":1,\"fullName\":\"Ravi Kumar Sharma\",\"mobile\":\"9876500001\",\"image\":null}"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Expected strings read name/post text/drawable resource id. The 2 is the adapter position
        // and the 8 is the number of rows that fit in the 4000-pixel square.
        assertEquals("Haryana CM/Service/" + R.drawable.images11, row(home, R.id.recyclerView_fb, 2, 8));
        assertEquals("MPOffical/Movies/" + R.drawable.images9, row(home, R.id.recyclerView_tweet, 3, 8));

        Activity feed = Robolectric.buildActivity(FacebookFeedActivity.class).setup().get();
        // The detail screen opened with position 3 below must give this same string.
        assertEquals("2/Movies/" + R.drawable.images12, row(feed, R.id.recyclerView_fb, 3, 8));
        Activity tweets = Robolectric.buildActivity(TwitterFeedActivity.class).setup().get();
        assertEquals("2/Movies/" + R.drawable.user_profile, row(tweets, R.id.recyclerView_tweet, 1, 2));

        Intent intent = new Intent().putExtra("position", 3);
        assertEquals("2/Movies/" + R.drawable.images12, detail(FacebookDetailActivity.class, intent));
        // Clearing the feed's static list mimics the detail screen coming back in a fresh process,
        // where the feed never ran. The detail must still find post 3, so it cannot depend on that
        // list alone.
        FacebookFeedActivity.items = null; // the detail re-created in a new process
        assertEquals("2/Movies/" + R.drawable.images12, detail(FacebookDetailActivity.class, intent));
        intent.putExtra("position", 1);
        assertEquals("2/Movies/" + R.drawable.user_profile, detail(TweetDetailActivity.class, intent));
    }

    private static String row(Activity activity, int id, int position, int count) {
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        // Measuring and laying out at an exact 4000 by 4000 pixels binds the rows without a
        // window. Without it the RecyclerView has no children and findViewByPosition would find no
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 4000);
        // Checking the count first means a missing or extra row fails here rather than as a null
        // view further down.
        assertEquals(count, rv.getChildCount());
        View row = rv.getLayoutManager().findViewByPosition(position);
        return show(row, R.id.text_view_name, R.id.text_view__post_Mla, R.id.image_icon);
    }

    /**
     * Starts the given screen with the intent and checks its toolbar reads Details. It then reads
     * the same three values as a row, taken from the whole window.
     */
    private static String detail(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("Details", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        return show(activity.getWindow().getDecorView(), R.id.name, R.id.tweet, R.id.imageview);
    }

    /**
     * Joins the two labels and the drawable's source resource id with slashes. Robolectric's
     * shadow records which resource the drawable was made from, e.g. R.drawable.images12 for post
     * 3.
     */
    private static String show(View view, int name, int text, int image) {
        return ((TextView) view.findViewById(name)).getText() + "/" + ((TextView) view.findViewById(text)).getText()
                + "/" + shadowOf(((ImageView) view.findViewById(image)).getDrawable()).getCreatedFromResId();
    }
}
