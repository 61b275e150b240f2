/*
 * Contract for fetching a backend's store locations near a position as fence data, and for
 * checking whether that backend has a source.
 */
package de.belnoza.services.geofence.backend;

import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.location.BelnozaLocation;

import rx.e;

public interface SelveVioLocationService {
    e<GeoFenceDataHolder> getLocationsAroundMe(
            String backendId, BelnozaLocation location, float fenceRadius);

    boolean isInfoAvailable(String backendId);

}
