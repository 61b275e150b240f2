/*
 * Configuration for an address input field. On top of the common field settings it holds a
 * translated title and a set of translated labels, one for each address part such as postal code,
 * locality or admin area. The labels sit in the inner AddressFieldPropertyTitles class under the
 * JSON key property_titles, and most part names match the setters AddressHelper uses to fill a
 * UserData.Address.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class AddressFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "title")
    private final Translation title;

    @SerializedName(value = "property_titles")
    private final AddressFieldPropertyTitles placesKeys;

    /**
     * Passes the five shared settings to SignupFieldConfig; this class has no public way to build
     * an instance.
     */
    private AddressFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, Translation title, AddressFieldPropertyTitles placesKeys) {
        super(optional, prefillKey, validator, type, id);
        this.title = title;
        this.placesKeys = placesKeys;
    }

    public Translation getTitle() {
        return title;
    }

    public AddressFieldPropertyTitles getPlacesKeys() {
        return placesKeys;
    }

    /**
     * Holds a label for each address part, each a Translation read from a snake_case key, and a
     * key absent from the JSON leaves its getter returning null. As a non-static inner class, each
     * instance is tied to an enclosing AddressFieldConfig.
     */
    public class AddressFieldPropertyTitles {

        @SerializedName(value = "country_name")
        private Translation countryName;

        @SerializedName(value = "country_code")
        private Translation countryCode;

        @SerializedName(value = "postal_code")
        private Translation postalCode;

        @SerializedName(value = "premises")
        private Translation premises;

        @SerializedName(value = "sub_thoroughfare")
        private Translation subThoroughfare;

        @SerializedName(value = "thoroughfare")
        private Translation thoroughfare;

        @SerializedName(value = "sub_locality")
        private Translation subLocality;

        @SerializedName(value = "locality")
        private Translation locality;

        @SerializedName(value = "sub_admin_area")
        private Translation subAdminArea;

        @SerializedName(value = "admin_area")
        private Translation adminArea;

        /**
         * addressLines, premises, countryCode and featureName have no counterpart in
         * AddressHelper's component mapping.
         */
        @SerializedName(value = "address_lines")
        private Translation addressLines;

        @SerializedName(value = "feature_name")
        private Translation featureName;

        public Translation getFeatureName() {
            return featureName;
        }

        public Translation getAddressLines() {
            return addressLines;
        }

        public Translation getAdminArea() {
            return adminArea;
        }

        public Translation getSubAdminArea() {
            return subAdminArea;
        }

        public Translation getLocality() {
            return locality;
        }

        public Translation getSubLocality() {
            return subLocality;
        }

        public Translation getThoroughfare() {
            return thoroughfare;
        }

        public Translation getSubThoroughfare() {
            return subThoroughfare;
        }

        public Translation getPremises() {
            return premises;
        }

        public Translation getPostalCode() {
            return postalCode;
        }

        public Translation getCountryCode() {
            return countryCode;
        }

        public Translation getCountryName() {
            return countryName;
        }
    }


}
