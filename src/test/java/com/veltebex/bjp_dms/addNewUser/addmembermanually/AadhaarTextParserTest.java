package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;
import com.veltebex.bjp_dms.model.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AadhaarTextParserTest {

    // The recognizer's blocks as the activity gets them, given bottom line first: the parser
    // must put them back in reading order.
    private static Article parse(String... lines) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (int i = lines.length - 1; i >= 0; i--) {
            blocks.append(lines.length - 1 - i, new TextBlock(lines[i], new Rect(0, i * 60, 400, i * 60 + 40)));
        }
        return new AadhaarTextParser(blocks).extractDetails();
    }

    @Test
    public void scoresTheFrontTheBackAndNeither() {
        AddMemberScannerActivity.scanStep = 0;
        Article front = parse("Government of India", "Sunita Devi", "DOB: 03/02/1990", "FEMALE", "2345 6789 0123");
        assertEquals(1, AddMemberScannerActivity.scanStep);
        assertEquals("Sunita Devi", front.getName());
        assertEquals("FEMALE", front.getGender());
        assertEquals("03/02/1990", front.getDateOfBirth());
        assertEquals("2345 6789 0123", front.getAadhaarNumber());

        // the back's UIDAI line and number give the front score only 3
        Article back = parse("Unique Identification Authority of India",
                "Address: W/O Ravi, 7 Park Street, Kolkata 700016", "2345 6789 0123");
        assertEquals(2, AddMemberScannerActivity.scanStep);
        assertEquals("Address: W/O Ravi, 7 Park Street, Kolkata 700016", back.getAddress());
        assertEquals("700016", back.getPincode());
        assertNull(back.getFatherName());
        // nothing read from the card goes to the system log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("6789 0123") || item.msg.contains("Sunita")
                    || item.msg.contains("03/02") || item.msg.contains("Park Street"));
        }

        // a bank card: a name like the government's and a 4-4-4 number score 3, under the minimum
        AddMemberScannerActivity.scanStep = 0;
        assertNull(parse("State Bank of India", "RAMESH KUMAR", "Valid thru 08/25", "4111 1111 1111 1111"));
        assertEquals(0, AddMemberScannerActivity.scanStep);
        // a front whose date line is missing gives no name, so no reading
        assertNull(parse("Government of India", "Sunita Devi", "FEMALE", "2345 6789 0123", "Year of Birth 1990"));
        // nor does one whose date line comes first, with no name above it
        assertNull(parse("DOB: 03/02/1990", "Government of India", "FEMALE", "2345 6789 0123"));
    }
}
