package de.belnoza.services.geofence.location_notification;

import android.support.annotation.NonNull;

import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.location.BelnozaLocation;

import java.util.List;

import rx.Single;

/**
 * The result is a Single: one list per subscription, not a stream that updates later when offers,
 * cards or enabled regions change.
 */
public interface LocationNotificationService {

    /**
     * Get the notification fences generated from valid location notifications for a given location
     *
     * @param currentLocation location to calculate relevant fences for
     * @param radiusMeters    radius to calculate relevant fences for
     * @return a list of {@link GeoFenceDataHolder}
     */
    Single<List<GeoFenceDataHolder>> getStoreFencesFromLocationNotificationsSingle(@NonNull final BelnozaLocation currentLocation,
                                                                                   final float radiusMeters);
}
