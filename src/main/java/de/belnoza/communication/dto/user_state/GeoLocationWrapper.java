/*
 * Nests a GeoLocation under the "geo_location" JSON key; the no-argument constructor leaves it
 * null until the setter runs.
 */
package de.belnoza.communication.dto.user_state;

import unnamed.JsonField;

/**
 * Wrapper for {@link GeoLocation}.
 */
public class GeoLocationWrapper {

    @JsonField("geo_location")
    private GeoLocation geoLocation;

    public GeoLocationWrapper(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public GeoLocationWrapper() {
    }

    public GeoLocation getGeoLocation() {
        return this.geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }
}
