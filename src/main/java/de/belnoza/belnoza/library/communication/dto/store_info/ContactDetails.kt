/*
 * Gson maps a store's homepage, email and phone JSON fields here; each stays null when the JSON
 * omits it.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

data class ContactDetails(
    @SerializedName("homepage")
    val homepage: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("phone")
    val phone: String? = null
)
