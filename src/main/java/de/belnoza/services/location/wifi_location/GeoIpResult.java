/*
 * Holds one IP-based location result: each annotated field names its key through alc, such as lat
 * or accuracy_meters. Only position, accuracy and creation time have getters; city, postal code,
 * country, continent and time zone appear only in toString.
 */
package de.belnoza.services.location.wifi_location;

import unnamed.alc;

public class GeoIpResult {

  @alc(a = "lat")
  private double latitude;

  @alc(a = "lng")
  private double longitude;

  @alc(a = "accuracy_meters")
  private int accuracyMeters;

  @alc(a = "city")
  private String city;

  @alc(a = "postal_code")
  private String postalCode;

  @alc(a = "country")
  private String countryCode;

  @alc(a = "continent")
  private String continentCode;

  @alc(a = "timezone")
  private String time_zone;

  /**
   * Not annotated and final, so it is only ever set by the constructor.
   */
  private final long timeMillis;

  public GeoIpResult() {
    // Records when this object was created, not when the location was measured.
    this.timeMillis = System.currentTimeMillis();
  }

  public int getAccuracyMeters() {
    return accuracyMeters;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public long getTimeMillis() {
    return timeMillis;
  }

  @Override
  public String toString() {
    return "GeoIpResult{"
        + "latitude=" + latitude
        + ", longitude=" + longitude
        + ", accuracyMeters=" + accuracyMeters
        + ", city='" + city + '\''
        + ", postalCode='" + postalCode + '\''
        + ", countryCode='" + countryCode + '\''
        + ", continentCode='" + continentCode + '\''
        + ", time_zone='" + time_zone + '\''
        + ", timeMillis=" + timeMillis + '}';
  }

}
