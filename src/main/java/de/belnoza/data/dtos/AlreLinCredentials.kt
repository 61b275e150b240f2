/*
 * Immutable set of credential values. Every field is optional and defaults to null, so a caller
 * passes only the ones it has.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Data class equality compares all fourteen properties, including unknownFields, which defaults to
 * an empty map.
 */
data class AlreLinCredentials(
        val birthday: String? = null,
        val cpf: String? = null,
        val creditcard: String? = null,
        val email: String? = null,
        val first_name: String? = null,
        val input_id: String? = null,
        val last_name: String? = null,
        val password: String? = null,
        val phone_number: String? = null,
        val pin: String? = null,
        val postal_code: String? = null,
        val region: String? = null,
        val username: String? = null,
        val unknownFields: Map<String, UnknownValue> = emptyMap())
