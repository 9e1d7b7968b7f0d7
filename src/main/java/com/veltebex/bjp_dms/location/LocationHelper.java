package com.veltebex.bjp_dms.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Reads the last location the system knows for a provider. It gives null when the location
 * permission is not granted or no fix is known for that provider.
 */
public class LocationHelper {

    Activity activity;
    LocationManager locationManager;

    public LocationHelper(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastKnownLocation(String provider) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        Log.d("Last Location", provider + " " + location);
        return location;
    }

    public Location getLocation(String provider) {
        return getLastKnownLocation(provider);
    }
}
