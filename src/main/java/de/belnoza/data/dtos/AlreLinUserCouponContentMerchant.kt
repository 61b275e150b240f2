/*
 * Pairs a merchant's localized name with an optional image. The name must always be given.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinUserCouponContentMerchant(
    val image: ExternalImageReference? = null,
    val name: LanguageLocalizedString,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
