/*
 * Serves device location from the LocationManager's cached last-known fixes, never requesting
 * fresh ones, and mirrors the result in memory and in shared preferences. The constructor injects
 * dependencies and then restores the persisted fix, so a location can be available before any
 * provider reports. getCurrentLocation checks permission and refreshes through updateLocation once
 * the cached value is older than 15 seconds; distanceTo builds on it. updateLocation scans enabled
 * providers via getLastKnownLocation and persists any non-null fix. The Single variants wrap the
 * synchronous calls eagerly.
 */
package de.belnoza.services.location.gpslocation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.location.LocationHelper;
import de.belnoza.services.location.LocationServiceSpecific;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;

import java.util.List;

import javax.inject.Inject;

import rx.Single;

public class LocationServiceSpecificGPSPassive implements LocationServiceSpecific {

    /**
     * Minimum age in milliseconds before getCurrentLocation asks the providers again.
     */
    private static final long TIME_BETWEEN_REFRESH = 15000;

    @Inject
    SharedPrefsHelper sharedPrefs;

    /**
     * The date key holds the wall-clock time of the last successful update; the fix-time key holds
     * the location's own timestamp.
     */
    private static final String PREF_LOC_DATE_KEY = "last_loc_date";
    private static final String PREF_LOC_LAT_KEY = "last_loc_lat";
    private static final String PREF_LOC_LNG_KEY = "last_loc_lng";
    private static final String PREF_LOC_ACC_KEY = "last_loc_acc";
    private static final String PREF_LOC_LAST_FIX_TIME = "last_loc_fix_time";

    private Context context;

    @Nullable
    private Location lastLocation = null;
    /**
     * Zero means no update is known, so the first getCurrentLocation call refreshes unless
     * initialize restored a timestamp.
     */
    private long lastUpdateTimestampMillis = 0;

    @Inject
    PermissionService permissionService;

    @Inject
    Logger lg;

    public LocationServiceSpecificGPSPassive(final Context context) {
        // Injection has to come before initialize, which reads sharedPrefs and logs through lg.
        ObjectGraph.inject(context, this);
        this.context = context;
        initialize();
    }

    private void initialize() {
        try {
            // The timestamp is read before the coordinates, so if a later parse throws, it keeps
            // its loaded value while lastLocation stays null.
            lastUpdateTimestampMillis = sharedPrefs.loadLong(PREF_LOC_DATE_KEY);
            // The provider label has no effect on the restored coordinates.
            Location location = new Location("idontcarewhatswrittenhere");
            location.setLatitude(Double.parseDouble(sharedPrefs.loadString(PREF_LOC_LAT_KEY)));
            location.setLongitude(Double.parseDouble(sharedPrefs.loadString(PREF_LOC_LNG_KEY)));
            location.setAccuracy(Float.parseFloat(sharedPrefs.loadString(PREF_LOC_ACC_KEY)));
            location.setTime(sharedPrefs.loadLong(PREF_LOC_LAST_FIX_TIME));
            lastLocation = location;
        } catch (Exception e) {
            lg.e("location is not saved in sharedPrefs correctly");
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @Override
    public Single<Float> distanceTo(double latitude, double longitude) throws SecurityException {
        // A null location or exactly 0,0 counts as unknown and yields Float.MAX_VALUE, so unknown
        // positions sort as farthest.
        final Location current = getCurrentLocation();
        return Single.just(
                current == null || (current.getLatitude() == 0 && current.getLongitude() == 0) ?
                        Float.MAX_VALUE :
                        LocationHelper.distanceBetween(current.getLatitude(), current.getLongitude(), latitude, longitude)
        );
    }


    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @Override
    public Location getCurrentLocation() throws SecurityException {

        // Without permission this logs and returns null, skipping even the cached location.
        if (!permissionService.getLocationPermissionFeed().i().s().a()) {
            lg.e("!!!! Unable to get location!!! Location permission not granted !!! Don't blindly call getCurrentLocation!!" +
                    "Check permission in advance!");
            return null;
        }

        // Example: last update at 100000 ms; a call at 115001 ms refreshes, while a call at 115000
        // ms returns the cache.
        if (this.lastUpdateTimestampMillis + TIME_BETWEEN_REFRESH < System.currentTimeMillis()) {
            // updateLocation sets the timestamp only when it finds a fix, so after a null result
            // the next call tries again.
            this.lastLocation = updateLocation().b().a();
        }

        return this.lastLocation;
    }

    @Override
    public Single<Location> getCurrentLocationSingle() {
        // getCurrentLocation runs now, on the caller's thread, not at subscription; the Single may
        // carry null.
        return Single.just(getCurrentLocation());
    }

    @Nullable
    @Override
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public Location getLastKnownLocation() throws SecurityException {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        // Walks enabled providers from last to first and keeps the first non-null fix, with no
        // accuracy comparison; the result is null if none has a cached fix.
        for (int i = providers.size() - 1; i >= 0; i--) {
            bestLocation = mLocationManager.getLastKnownLocation(providers.get(i));
            if (bestLocation != null) break;
        }
        return bestLocation;
    }

    @Override
    public Single<Location> getLastKnownLocationSingle() throws SecurityException {
        return Single.just(getLastKnownLocation());
    }

    @Override
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public Single<Location> updateLocation() throws SecurityException {
        // lastLocation is overwritten even when no fix is found, dropping the previously cached
        // location.
        this.lastLocation = getLastKnownLocation();
        if (this.lastLocation != null) {
            this.lastUpdateTimestampMillis = System.currentTimeMillis();
            sharedPrefs.storeLong(PREF_LOC_DATE_KEY, this.lastUpdateTimestampMillis);
            sharedPrefs.storeString(PREF_LOC_LAT_KEY, Double.toString(this.lastLocation.getLatitude()));
            sharedPrefs.storeString(PREF_LOC_LNG_KEY, Double.toString(this.lastLocation.getLongitude()));
            // The float accuracy is written through Double.toString and read back with
            // Float.parseFloat in initialize.
            sharedPrefs.storeString(PREF_LOC_ACC_KEY, Double.toString(this.lastLocation.getAccuracy()));
            sharedPrefs.storeLong(PREF_LOC_LAST_FIX_TIME, this.lastLocation.getTime());
        }
        return Single.just(this.lastLocation);

    }
}
