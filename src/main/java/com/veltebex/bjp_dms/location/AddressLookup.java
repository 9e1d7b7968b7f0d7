/*
 * Turns a latitude and longitude into readable address text on a background thread and hands it to
 * a Handler. The Geocoder call can block on the network, so it runs on a new Thread. The text goes
 * back in a Message whose data bundle stores it under "address", and the handler processes it on
 * its own looper thread. message.what is 1 on success and on failure, so receivers can tell the
 * two cases apart only by the text.
 */
package com.veltebex.bjp_dms.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressLookup {

   public  static void lookupAddress(final double latitude, final double longitude,final Context context,final Handler handler ) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    // Asks for at most one match. A null or empty list leaves result null, which
                    // falls through to the fallback text.
                    List<Address> list = geocoder.getFromLocation(
                            latitude, longitude, 1);
                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        // address lines, then feature name, locality and admin area
                        StringBuilder sb = new StringBuilder();
                        // getMaxAddressLineIndex is inclusive, hence the <= comparison. It returns
                        // -1 when the address has no lines, and then the loop is skipped.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i)).
                                    append("\n");
                        }
                        // A null part is written as the text "null", because
                        // StringBuilder.append(String) writes a null argument that way.
                        sb.append(address.getFeatureName()).
                                append(",").
                                append(address.getLocality()).
                                append(",").
                                append(address.getAdminArea()).
                                append(",");
                        result = sb.toString();


                    }
                } catch (IOException e) {
                    Log.e("LocationAddress",
                            "Unable connect to Geocoder", e);
                } finally {
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", result+"");
                        message.setData(bundle);
                    } else {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        // Example: latitude 18.5 and longitude 73.8 give "Latitude: 18.5
                        // Longitude: 73.8" followed by a newline and the failure sentence.
                        result = "Latitude: " + latitude
                                + " Longitude: " + longitude +
                                "\n Unable to get address for this lat-long.";
                        bundle.putString("address", result);
                        message.setData(bundle);
                    }
                    message.sendToTarget();
                }
            }
        };

        thread.start();
    }
}
