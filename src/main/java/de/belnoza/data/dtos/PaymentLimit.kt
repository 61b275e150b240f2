/*
 * Optional limit description link and top-up limit, keeping unrecognised fields in unknownFields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentLimit(
    val limit_description_link: LanguageLocalizedLink? = null,
    val topup_limit: TopupLimit? = null,
    val unknownFields: Map<String, UnknownValue> = mapOf(),
)
