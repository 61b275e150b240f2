/*
 * Contract for a location source: distance to a point, plus current, last known and refreshed
 * locations, mostly as RxJava Singles; the synchronous current-location getter is deprecated.
 */
package de.belnoza.services.location;

import android.location.Location;

import rx.Single;

public interface LocationServiceSpecific {

    public Single<Float> distanceTo(double latitude, double longitude);

    @Deprecated
    public Location getCurrentLocation();

    public Single<Location> getCurrentLocationSingle();

    public Location getLastKnownLocation();

    public Single<Location> getLastKnownLocationSingle();

    public Single<Location> updateLocation();

}
