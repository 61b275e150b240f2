/*
 * Declares the HTTP interface for an IP-based geolocation lookup. Its single call returns a Single
 * wrapping an ApiResponse whose JSON body is read into FreeGeoIpResult, and that result can turn
 * its coordinates into an Android Location.
 */
package de.belnoza.services.location.wifi_location;

import android.location.Location;

import rx.Single;

import unnamed.ApiResponse;
import unnamed.ResponseFormat;

@SuppressWarnings("unused")
interface FreeGeoIpService {

    @SuppressWarnings("FieldCanBeLocal")
    class FreeGeoIpResult {

        /**
         * Set by the field initializer when the object is constructed, not read from the response,
         * so toAndroidLocation stamps the location with the construction time.
         */
        long timeMillis = System.currentTimeMillis();
        String city;
        String country_code;
        String country_name;
        double latitude;
        double longitude;
        String metro_code;
        String zip_code;
        String ip;
        String region_name;
        String region_code;
        String time_zone;

        /**
         * Copies only the coordinates and timeMillis into a Location with provider name
         * "free_geo_ip"; city, codes, ip and time zone are dropped.
         */
        Location toAndroidLocation() {
            Location loc = new Location("free_geo_ip");
            loc.setLatitude(this.latitude);
            loc.setLongitude(this.longitude);
            loc.setTime(this.timeMillis);
            loc.setAccuracy(-1f); // unknown accuracy
            return loc;
        }

        /**
         * Prints only the coordinates, e.g. "FreeGeoIpService\nlat: 52.5\nlng: 13.4".
         */
        @Override
        public String toString() {
            String newLine = "\n";
            final StringBuilder sb = new StringBuilder()
                    .append("FreeGeoIpService")
                    .append(newLine)
                    .append("lat: " + latitude)
                    .append(newLine)
                    .append("lng: " + longitude);
            return sb.toString();
        }
    }

    /**
     * Base URL handed to the service builder in WifiLocationProvider.
     */
    public static final String SERVICE_ENDPOINT = "http://freegeoip.net";

    @ResponseFormat("json")
    Single<ApiResponse<FreeGeoIpResult>> getIpLocationSingle();

}
