/*
 * Reads which Location values the user has switched on and answers questions about that set. Each
 * value is stored as a boolean in the default shared preferences under its toPrefString() key.
 * Results follow the order of Location.values(), and the two tests ignore HOTEL_AIRLINE.
 */
package de.belnoza.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.enums.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationPrefsHelper {

    public static ArrayList<Location> getEnabledRegions(Context ctx) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        ArrayList<Location> enabledLocations = new ArrayList<Location>();
        for (Location location : Location.values()) {
            // A missing key counts as disabled.
            if (sharedPreferences.getBoolean(location.toPrefString(), false)) {
                enabledLocations.add(location);
            }
        }
        return enabledLocations;

    }

    public static ArrayList<String> getEnabledRegionsISO3661_1(Context ctx) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        ArrayList<String> enabledLocations = new ArrayList<String>();
        for (Location location : Location.values()) {
            if (sharedPreferences.getBoolean(location.toPrefString(), false)) {
                // Same selection as getEnabledRegions, but each location is returned as its
                // toISOString() instead of the enum.
                enabledLocations.add(location.toISOString());
            }
        }
        return enabledLocations;

    }
    
    /**
     * Test if the given location is the only enabled region (HOTEL_AIRLINE is ignored)
     */
    public static boolean isOnlyRegionEnabled(Context ctx, Location location) {
        ArrayList<Location> enabledRegions = getEnabledRegions(ctx);
        // The list holds each value at most once, so this single removal drops HOTEL_AIRLINE
        // entirely.
        enabledRegions.remove(Location.HOTEL_AIRLINE);
        
        return enabledRegions.size() == 1 && enabledRegions.get(0).equals(location);
        
    }

    /**
     * Test if all enabled regions are contained in the given list (HOTEL_AIRLINE is ignored)
     */
    public static boolean areOnlyTheseRegionsEnabled(Context ctx,
            List<Location> regions) {
        ArrayList<Location> enabledRegions = getEnabledRegions(ctx);
        enabledRegions.remove(Location.HOTEL_AIRLINE);

        // If no other region is enabled, the loop does nothing and the method returns true, even
        // for an empty regions list.
        for (Location enabledLocation : enabledRegions) {
            if (!regions.contains(enabledLocation)) {
                return false;
            }
        }
        return true;
    }

}
