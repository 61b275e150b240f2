/*
 * Plain data holder for a titled record. Equality, hashing and copy come from the data class and
 * compare field by field, including the leftover unknownFields map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * title is the only required argument. Every other field defaults to null, and unknownFields
 * defaults to an empty map.
 */
data class AlreLin(
    val activateable_from: DateTime? = null,
    val activateable_to: DateTime? = null,
    val description: String?        = null,
    val merchants: List<AlreLinMerchant>?   = null,
    val product_image: ExternalImageReference?       = null,
    val sort_key: String?         = null,
    val subtitle: String?           = null,
    val tags:  List<AlreLinTag>? = null,
    val terms: String?              = null,
    val title: String,
    val visible_from: DateTime? = null,
    val visible_to:   DateTime? = null,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
