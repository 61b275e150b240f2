/*
 * Holds optional address parts, each null unless given, plus an unknownFields map that defaults to
 * empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class Address(
    val admin_area: String? = null,
    val country_code: String? = null,
    val locality: String? = null,
    val postal_code: String? = null,
    val street_name: String? = null,
    val street_number: String? = null,
    val sub_admin_area: String? = null,
    val supplementary: String? = null,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
