/*
 * Tagged values for user data, each case exposing its content through data; Address also maps its
 * fields to snake_case keys for Gson.
 */
package de.belnoza.common.services

import com.google.gson.annotations.SerializedName

sealed class UserData() {
    /**
     * String, Boolean and Date return their wrapped value; Address returns itself.
     */
    abstract val data: Any?


    data class String(val value: kotlin.String) : UserData() {
        // The nested String and Boolean classes shadow the Kotlin types here, so kotlin.String and
        // kotlin.Boolean are written in full.
        override val data: kotlin.String
            get() = value
    }

    data class Boolean(val value: kotlin.Boolean) : UserData() {
        override val data: kotlin.Boolean
            get() = value
    }

    /**
     * The date stays an unparsed string.
     */
    data class Date(val dateString: kotlin.String) : UserData() {
        override val data: kotlin.String
            get() = dateString
    }

    data class Address(
        @SerializedName("admin_area")
        var adminArea: kotlin.String? = null,
        @SerializedName("sub_admin_area")
        var subAdminArea: kotlin.String? = null,
        @SerializedName("locality")
        var locality: kotlin.String? = null,
        @SerializedName("sub_locality")
        var subLocality: kotlin.String? = null,
        @SerializedName("thoroughfare")
        var thoroughfare: kotlin.String? = null,
        @SerializedName("sub_thoroughfare")
        var subThoroughfare: kotlin.String? = null,
        @SerializedName("postal_code")
        var postalCode: kotlin.String? = null,
        @SerializedName("country_name")
        var countryName: kotlin.String? = null
    ) : UserData() {
        override val data: Any
            get() = this
    }
}
