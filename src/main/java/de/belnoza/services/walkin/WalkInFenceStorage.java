/*
 * Contract for saving and loading the walk-in fences that were entered, each mapped to a Long time
 * value.
 */
package de.belnoza.services.walkin;

import de.belnoza.services.geofence.manager.GeoFenceDataHolder;

import java.util.Map;

public interface WalkInFenceStorage {
    Map<GeoFenceDataHolder, Long> getEnteredFencesAndTimes();

    void storeEnteredFencesAndTimes(Map<GeoFenceDataHolder, Long> enteredWalkInFences);
}
