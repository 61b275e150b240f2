/*
 * Distance helpers. Each overload reduces its arguments to two latitude/longitude pairs and
 * delegates to Android's Location.distanceBetween.
 */
package de.belnoza.services.location;

import android.location.Location;
import android.support.annotation.NonNull;

public class LocationHelper {

    public static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        // Location.distanceBetween writes the distance in meters into results[0]. A one-element
        // array asks for the distance alone, without bearings.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static float distanceBetween(@NonNull BelnozaLocation loc1, double lat2, double lng2) {
        return distanceBetween(loc1.getLatitude(), loc1.getLongitude(), lat2, lng2);
    }

    public static float distanceBetween(@NonNull BelnozaLocation loc1, @NonNull BelnozaLocation loc2) {
        return distanceBetween(loc1.getLatitude(), loc1.getLongitude(), loc2.getLatitude(), loc2.getLongitude());
    }
}
