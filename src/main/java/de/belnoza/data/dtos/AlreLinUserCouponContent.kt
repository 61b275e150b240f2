/*
 * Holds the display content of a user coupon: text, product image, merchants, tags, and the time
 * windows for visibility and activation.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Only title is required. Every other field defaults to null, and unknownFields defaults to an
 * empty map.
 */
data class AlreLinUserCouponContent(
    val activateable_from: DateTime? = null,
    val activateable_to: DateTime? = null,
    val description: String? = null,
    val merchants: List<AlreLinUserCouponContentMerchant>? = null,
    val product_image: ExternalImageReference? = null,
    val subtitle: String? = null,
    val tags: List<AlreLinUserCouponContentTag>? = null,
    val terms: String? = null,
    val title: String,
    val visible_from: DateTime? = null,
    val visible_to: DateTime? = null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
