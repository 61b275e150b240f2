/*
 * Wraps the list of support request categories found under the JSON key request_structure.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestStructure(
        @Json(name = "request_structure")
        val requestStructure: List<CustomerSupportRequestCategory>
)
