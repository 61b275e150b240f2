/*
 * Builds a flat record of eight address parts, either by copying the getters of an Android Address
 * or by walking the address_components of a tj. In the second path each component's long_name goes
 * into the field chosen by its ta types. A null tj yields empty strings through
 * clearAddressFields, while a non-null one leaves any part it never matched as null. Setters
 * return this so they can be chained.
 */
package de.belnoza.services.signup.model;

import android.location.Address;

import unnamed.jz;
import unnamed.sz;
import unnamed.ta;
import unnamed.tj;

public class AddressInfo {

  @jz(a = "admin_area")
  private String adminArea;

  @jz(a = "country_name")
  private String countryName;

  @jz(a = "locality")
  private String locality;

  @jz(a = "postal_code")
  private String postalCode;

  @jz(a = "sub_admin_area")
  private String subAdminArea;

  @jz(a = "sub_locality")
  private String subLocality;

  @jz(a = "sub_thoroughfare")
  private String subThoroughfare;

  @jz(a = "thoroughfare")
  private String thoroughfare;

  /**
   * Copies each getter one-to-one, so a part the Address lacks is whatever its getter returns. The
   * address must be non-null because its methods are called directly.
   */
  public static AddressInfo createFromGoogleAddress(Address address) {
    AddressInfo info = new AddressInfo();
    info.setAdminArea(address.getAdminArea());
    info.setSubAdminArea(address.getSubAdminArea());
    info.setLocality(address.getLocality());
    info.setSubLocality(address.getSubLocality());
    info.setThoroughfare(address.getThoroughfare());
    info.setSubThoroughfare(address.getSubThoroughfare());
    info.setPostalCode(address.getPostalCode());
    info.setCountryName(address.getCountryName());
    return info;
  }

  /**
   * Every type of every component is checked, so a component listed with two known types fills two
   * fields, and a later component overwrites an earlier one of the same type. For example, with
   * two ROUTE components the last long_name becomes the thoroughfare.
   */
  public static AddressInfo createFromPlaceDetails(tj placeDetails) {
    AddressInfo info = new AddressInfo();
    if (placeDetails != null) {
      for (sz addressComponent : placeDetails.address_components) {
        for (ta type : addressComponent.types) {
          // Types not listed here are skipped because the switch has no default branch.
          switch (type) {
            // Level 1 maps to adminArea and level 2 maps to subAdminArea, mirroring the Android
            // Address naming.
            case ADMINISTRATIVE_AREA_LEVEL_1:
              info.setAdminArea(addressComponent.long_name);
              break;
            case ADMINISTRATIVE_AREA_LEVEL_2:
              info.setSubAdminArea(addressComponent.long_name);
              break;
            case COUNTRY:
              info.setCountryName(addressComponent.long_name);
              break;
            case LOCALITY:
              info.setLocality(addressComponent.long_name);
              break;
            case POSTAL_CODE:
              info.setPostalCode(addressComponent.long_name);
              break;
            // ROUTE fills thoroughfare and STREET_NUMBER fills subThoroughfare, giving street name
            // and house number.
            case ROUTE:
              info.setThoroughfare(addressComponent.long_name);
              break;
            case STREET_NUMBER:
              info.setSubThoroughfare(addressComponent.long_name);
              break;
            case SUBLOCALITY:
              info.setSubLocality(addressComponent.long_name);
              break;
          }
        }
      }
    } else {
      // Only this branch turns every part into an empty string instead of leaving it null.
      clearAddressFields(info);
    }
    return info;
  }

  /**
   * Overwrites all eight parts of the given instance in place, so info must not be null.
   */
  public static void clearAddressFields(AddressInfo info) {
    info.setAdminArea("");
    info.setCountryName("");
    info.setLocality("");
    info.setPostalCode("");
    info.setSubAdminArea("");
    info.setSubLocality("");
    info.setSubThoroughfare("");
    info.setThoroughfare("");
  }

  public String getAdminArea() {
    return adminArea;
  }

  public AddressInfo setAdminArea(String adminArea) {
    this.adminArea = adminArea;
    return this;
  }

  public String getCountryName() {
    return countryName;
  }

  public AddressInfo setCountryName(String countryName) {
    this.countryName = countryName;
    return this;
  }

  public String getLocality() {
    return locality;
  }

  public AddressInfo setLocality(String locality) {
    this.locality = locality;
    return this;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public AddressInfo setPostalCode(String postalCode) {
    this.postalCode = postalCode;
    return this;
  }

  public String getSubAdminArea() {
    return subAdminArea;
  }

  public AddressInfo setSubAdminArea(String subAdminArea) {
    this.subAdminArea = subAdminArea;
    return this;
  }

  public String getSubLocality() {
    return subLocality;
  }

  public AddressInfo setSubLocality(String subLocality) {
    this.subLocality = subLocality;
    return this;
  }

  public String getSubThoroughfare() {
    return subThoroughfare;
  }

  public AddressInfo setSubThoroughfare(String subThoroughfare) {
    this.subThoroughfare = subThoroughfare;
    return this;
  }

  public String getThoroughfare() {
    return thoroughfare;
  }

  public AddressInfo setThoroughfare(String thoroughfare) {
    this.thoroughfare = thoroughfare;
    return this;
  }
}
