package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Exposes generated object for request field modifier.
 */
@JsonClass(generateAdapter = true)
data class RequestFieldModifier(@Json(name = "label") val label: String)
