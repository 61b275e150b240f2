/*
 * Retrofit definition of a GET request to a geo-IP endpoint, with the Gson model of its JSON reply
 * and its conversion to an Android Location.
 */
package de.belnoza.services.location.wifilocation;

import android.location.Location;

import retrofit2.http.GET;

import rx.Single;

interface FreeGeoIpService {

    static final String SERVICE_ENDPOINT = "https://freegeoip.net";

    /**
     * "json" is resolved against the base URL given to Retrofit.
     */
    @GET("json")
    Single<FreeGeoIpResult> getIpLocationSingle();

    /** model class holding the free geo ip result */
    static class FreeGeoIpResult {
        String ip;
        String country_code;
        String country_name;
        String region_code;
        String region_name;
        String city;
        String zip_code;
        String time_zone;
        double latitude;
        double longitude;
        String metro_code;

        /**
         * Set when the object is built; a network reply has no timeMillis, but JSON restored from
         * preferences carries it, so age counts from the original fetch.
         */
        long timeMillis = System.currentTimeMillis();

        Location toAndroidLocation() {
            final Location location = new Location("free_geo_ip");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(timeMillis);
            // The reply has no accuracy figure, so -1 is stored in its place.
            location.setAccuracy(-1);
            return location;
        }

        @Override
        public String toString() {
            return "FreeGeoIpService\n" +
                    "lat: " + latitude + "\n" +
                    "lng: " + longitude;

        }
    }
}
