/*
 * Gson maps one store's JSON object onto this class, reading each field from the key named in its
 * SerializedName.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

/**
 * Id, title and location are declared non-null, while the other five fields may be null when their
 * keys are omitted.
 */
data class StoreLocation(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("location") val location: Location,
        @SerializedName("contact_details") val contactDetails: ContactDetails?,
        @SerializedName("hours") val hours: Hours?,
        @SerializedName("hours_text") val hoursText: String?
)
