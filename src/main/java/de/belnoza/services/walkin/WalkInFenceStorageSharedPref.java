/*
 * Keeps the entered walk-in fences and their times in shared preferences under one fixed key.
 * SharedPrefHelper does the conversion in both directions.
 */
package de.belnoza.services.walkin;

import android.content.Context;

import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.util.SharedPrefHelper;

import java.util.Map;

public class WalkInFenceStorageSharedPref implements WalkInFenceStorage {

    private static final String PREF_KEY_ENTERED_FENCES = "pref_entered_walk_in_fences";

    private final Context ctx;

    /**
     * Package-private, so instances are built only from within this package, as the factory does.
     */
    WalkInFenceStorageSharedPref(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Map<GeoFenceDataHolder, Long> getEnteredFencesAndTimes() {
        return SharedPrefHelper.loadMapOfGeoFencesToTime(PREF_KEY_ENTERED_FENCES, ctx);
    }

    @Override
    public void storeEnteredFencesAndTimes(Map<GeoFenceDataHolder, Long> enteredWalkInFences) {
        SharedPrefHelper.storeListOfGeoFencesToTime(PREF_KEY_ENTERED_FENCES, enteredWalkInFences, ctx);
    }

}
