/*
 * Immutable record of credential values, each one an optional string, plus an unknownFields map
 * that defaults to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Every parameter has a default, so PointsCredentials() with no arguments is valid, and named
 * arguments can set any subset of the fields.
 */
data class PointsCredentials(

        val barcode_content: String? = null,

        val barcode_id: String? = null,

        val birthday: String? = null,

        val cpf: String? = null,

        val creditcard: String? = null,

        val customer_id: String? = null,

        val email: String? = null,

        val first_name: String? = null,

        val last_name: String? = null,

        val password: String? = null,

        val phone_number: String? = null,

        val pin: String? = null,

        val postal_code: String? = null,

        val region: String? = null,

        val username: String? = null,

        val unknownFields: Map<String, UnknownValue> = emptyMap()
)
