/*
 * Read-only JSON-mapped record of one walk-in location: its coordinates, geo hash and store
 * location handle, each bound to its JSON key by @JsonField.
 */
package de.belnoza.services.walkin;

import unnamed.JsonField;

public class WalkinLocation {

    /**
     * Boxed Double, so it stays null until something sets it.
     */
    @JsonField(name = "lat")
    private Double lat;

    @JsonField(name = "lng")
    private Double lng;

    @JsonField(name = "geo_hash")
    private String geoHash;

    @JsonField(name = "store_location_handle")
    private String storeLocationHandle;

    public String getGeoHash() {
        return geoHash;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getStoreLocationHandle() {
        return storeLocationHandle;
    }

}
