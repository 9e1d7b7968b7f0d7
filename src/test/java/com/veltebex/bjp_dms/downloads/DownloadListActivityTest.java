/*
 * Loads the downloads list, lays out its RecyclerView by hand and reads the two bound rows. It
 * then taps the first row and follows the shared detail screen to its download button, which opens
 * the file with a VIEW intent.
 */
package com.veltebex.bjp_dms.downloads;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.TestSupport;
import com.veltebex.bjp_dms.notification.NotificationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: the server's two documents; the manifesto's detail opens its file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    @Test
    public void listsAndOpensFile() {
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        // downloadList is static and filled asynchronously, so the test polls its size before
        // laying out.
        TestSupport.waitFor(() -> DownloadListActivity.downloadList.size() == 2);
        RecyclerView rv = list.findViewById(R.id.recyclerView_downloadlistmember);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind its rows so
        // they can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("Party manifesto", text(row, R.id.textview_namee));
        assertEquals("pdf", text(row, R.id.textview_description));
        assertEquals("2025-07-01T10:00:00", text(row, R.id.textview_date));
        assertEquals("Party poster", text(rv.getChildAt(1), R.id.textview_namee));
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Type 3 marks a download for the shared detail screen, while the events list passes 1.
        assertEquals(3, intent.getIntExtra("type", 0));
        Activity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("Party manifesto", text(page, R.id.toolbar_title));
        assertEquals("Party manifesto", text(page, R.id.textview1));
        assertEquals("2025-07-01T10:00:00", text(page, R.id.textview3));
        assertEquals("pdf", text(page, R.id.textview2));
        // For a document the media box is hidden and the download button is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.mediaBox).getVisibility());
        View download = detail.findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://files.example/uploads/doc/manifesto.pdf", open.getDataString());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
