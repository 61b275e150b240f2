/*
 * Answers location queries from the last known fixes of enabled providers, without requesting
 * updates, and keeps the latest answer in shared preferences. getCurrentLocation fetches afresh
 * when the saved timestamp is 0 or older than 15 seconds, then stores the result. Otherwise it
 * rebuilds a Location from the saved strings. The distance methods build on getCurrentLocation and
 * Location.distanceBetween and return meters.
 */
package de.belnoza.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import de.belnoza.services.logging.Lg;
import de.belnoza.util.SharedPrefHelper;

import java.util.List;

public class LocationServicePassive implements LocationService {

    /**
     * A 15 000 ms window during which the saved location is reused instead of querying providers.
     */
    private static final long TIME_BETWEEN_REFRESH = 1000 * 15;

    // store last location
    private static final String PREF_LOC_LAT_KEY = "last_loc_lat";
    private static final String PREF_LOC_LNG_KEY = "last_loc_lng";
    private static final String PREF_LOC_ACC_KEY = "last_loc_acc";
    /**
     * PREF_LOC_DATE_KEY records when the location was saved, not when the fix was taken, and
     * isTimeToFetch compares against it.
     */
    private static final String PREF_LOC_DATE_KEY = "last_loc_date";
    private static final String PREF_LOC_LAST_FIX_TIME = "last_loc_fix_time";

    private Context ctx;

    public LocationServicePassive(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * A null location writes nothing, so the saved timestamp stays old and the next
     * getCurrentLocation fetches again. Coordinates and accuracy are stored as decimal strings and
     * parsed back in get.
     */
    private void put(Location location) {

        if (location != null) {

            // store the current time
            SharedPrefHelper.storeLong(PREF_LOC_DATE_KEY, System.currentTimeMillis(), ctx);
            // store the coordinates as single strings
            SharedPrefHelper.storeString(PREF_LOC_LAT_KEY, Double.toString(location.getLatitude()), ctx);

            SharedPrefHelper.storeString(PREF_LOC_LNG_KEY, Double.toString(location.getLongitude()), ctx);

            SharedPrefHelper.storeString(PREF_LOC_ACC_KEY, Double.toString(location.getAccuracy()), ctx);

            SharedPrefHelper.storeLong(PREF_LOC_LAST_FIX_TIME, location.getTime(), ctx);
        }
    }

    /**
     * Rebuilds the saved fix, restoring only coordinates, accuracy and fix time. A missing or
     * unparsable value makes parsing throw; the exception is logged and the result becomes null.
     */
    private Location get() {

        Location location = null;

        try {

        location = new Location("idontcarewhatswrittenhere");

        location.setLatitude(Double.parseDouble(SharedPrefHelper.loadString(PREF_LOC_LAT_KEY, ctx)));
        location.setLongitude(Double.parseDouble(SharedPrefHelper.loadString(PREF_LOC_LNG_KEY, ctx)));
        location.setAccuracy(Float.parseFloat(SharedPrefHelper.loadString(PREF_LOC_ACC_KEY, ctx)));
        location.setTime(SharedPrefHelper.loadLong(PREF_LOC_LAST_FIX_TIME, ctx));


        }
        catch (Exception e) {

            Lg.e("location is not saved in sharedPrefs correctly");
            location = null;

        }

        return location;
    }

    /**
     * True when the saved time is 0 or the last save is more than 15 s old. For example, a save at
     * 100 000 read at 120 000 gives 20 000 > 15 000, so a fetch follows.
     */
    private boolean isTimeToFetch() {

        return SharedPrefHelper.loadLong(PREF_LOC_DATE_KEY, ctx) == 0 ||
                (System.currentTimeMillis() - SharedPrefHelper.loadLong(PREF_LOC_DATE_KEY, ctx)) > TIME_BETWEEN_REFRESH;

    }

    /**
     * Walks the enabled providers from the end of the list toward the start and returns the first
     * non-null last known location, or null when none has one. No new fix is requested.
     */
    private Location fetchCurrentLocation() {

        Location location = null;

        LocationManager locService = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locService.getProviders(true);
        for (int i = providers.size() - 1; i >= 0; --i) {

            location = locService.getLastKnownLocation(providers.get(i));
            if (location != null) {
                break;
            }
        }
        return location;
    }

    @Override
    public Location getCurrentLocation() {

        Location location;

        if (isTimeToFetch()) {

            location = fetchCurrentLocation();
            put(location);

        } else {

            location = get();
        }

        return location;
    }

    @Override
    public float distanceBetween(Location l1, Location l2) {

        return distanceBetween(l1.getLatitude(), l1.getLongitude(), l2.getLatitude(), l2.getLongitude());
    }

    @Override
    public float distanceBetween(double lat1, double lng1, double lat2, double lng2) {

        // Location.distanceBetween writes the distance in meters into the first slot of the array.
        float[] result = new float[1];

        Location.distanceBetween(lat1, lng1, lat2, lng2, result);

        return result[0];
    }

    @Override
    public float distanceTo(Location location) {

        Location userLocation = getCurrentLocation();

        // A missing location, or one at exactly latitude 0 and longitude 0, counts as unknown and
        // yields Float.MAX_VALUE, which is larger than any real distance.
        if (userLocation == null || (userLocation.getLatitude() == 0 && userLocation.getLongitude() == 0)) {

            return Float.MAX_VALUE;
        }

        return distanceBetween(userLocation, location);
    }

    @Override
    public float distanceTo(double lat, double lng) {

        Location userLocation = getCurrentLocation();

        // Same unknown-location rule as in the Location overload.
        if (userLocation == null || (userLocation.getLatitude() == 0 && userLocation.getLongitude() == 0)) {

            return Float.MAX_VALUE;
        }

        return distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), lat, lng);
    }

}
