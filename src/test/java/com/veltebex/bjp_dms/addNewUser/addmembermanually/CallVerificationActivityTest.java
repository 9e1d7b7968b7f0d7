/*
 * Checks the call verification screen, which reads the member from the static
 * NewMemberManuallyActivity.currentMember that open fills from JSON. Check Status fetches the
 * member's record by id over Volley, and the screen follows the fetched verified flag, not the
 * local one. The test also checks that each bottom button starts its screen.
 */
package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.view.View;
import android.widget.TextView;

import com.veltebex.bjp_dms.HomeActivity;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.utility.AppDataHelper;
import com.veltebex.bjp_dms.utility.VolleySingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallVerificationActivityTest {

    // NewMemberManuallyActivity keeps the member that member/new answered, then opens this screen
    private static CallVerificationActivity open(String member) throws Exception {
        // currentMember must be set before buildActivity, because the screen reads it during setup
        // to show the name.
        NewMemberManuallyActivity.currentMember = new AppDataHelper().parseMember(new JSONObject(member));
        return Robolectric.buildActivity(CallVerificationActivity.class).setup().get();
    }

    @Test
    public void checkStatusAndButtons() throws Exception {
        // seed member 102 is not verified
        CallVerificationActivity waiting = open("{\"id\": 102, \"name\": \"Geeta Rani\", \"verified\": false}");
        assertEquals("Verifying Geeta Rani", ((TextView) waiting.findViewById(R.id.name)).getText().toString());
        waiting.findViewById(R.id.checkStatus).performClick();
        // the member's record comes back over https (Volley holds a request until its answer is delivered)
        List<String> urls = new ArrayList<>();
        // Lists the queued request URLs without cancelling any, so the reply still arrives.
        VolleySingleton.getInstance(waiting).getRequestQueue().cancelAll(r -> {
            urls.add(r.getUrl());
            return false;
        });
        // The record is fetched by the member's id, here 102.
        assertTrue(urls.contains("https://api.example/app.php/api/member/102"));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unverified reply gives a toast and keeps the verified icon invisible.
        assertEquals("Not Verified: Please Try Gain ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, waiting.findViewById(R.id.verified_icon).getVisibility());

        // seed member 101 is verified on the server, whatever the copy the screen holds says
        CallVerificationActivity verified = open("{\"id\": 101, \"name\": \"Mohan Lal\", \"verified\": false}");
        verified.findViewById(R.id.checkStatus).performClick();
        // The local copy says not verified, yet the fetched record hides Check Status and shows
        // the icon.
        TestSupport.waitFor(() -> verified.findViewById(R.id.checkStatus).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, verified.findViewById(R.id.verified_icon).getVisibility());

        // Pairs of a button id and the activity its click should start, read two at a time.
        Object[] map = {R.id.home, HomeActivity.class, R.id.scan, AddMemberScannerActivity.class,
                R.id.newMember, NewMemberManuallyActivity.class};
        for (int i = 0; i < map.length; i += 2) {
            verified.findViewById((Integer) map[i]).performClick();
            assertEquals(((Class<?>) map[i + 1]).getName(),
                    shadowOf(verified).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
