package com.veltebex.bjp_dms.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppConstants {

    /**
     * Score a side of the Aadhaar card must reach in AadhaarTextParser. A clear front scores 5
     * (government line 1, DOB line 1, gender 1, number 2) and a clear back 7 or more (UIDAI line
     * 1, address 2, S/O 1, pin code 1, number 2). The back also gives the front score 3 (number 2,
     * and the UIDAI line is near enough to "Government of India"), so 4 keeps a back from passing
     * as a front.
     */
    public static final int MIN_SCAN_SCORE = 4;

    /**
     * Frames of one side read before the most frequent values are taken: the side is done on
     * the first frame after maxScanCount + 1 readings.
     */
    public static int maxScanCount = 3;

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Version Code", "" + e);
            return 0;
        }
    }
}
