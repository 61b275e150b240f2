package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Exposes generated model for request structure data class.
 */
@JsonClass(generateAdapter = true)
data class RequestStructure(
  @Json(name = "request_structure") val requestStructure: List<CustomerSupportRequestCategory>
)
