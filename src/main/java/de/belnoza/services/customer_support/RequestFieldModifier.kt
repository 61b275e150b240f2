/*
 * Holds the single label read from and written to the JSON key label.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestFieldModifier(
        @Json(name = "label")
        val label: String
)
