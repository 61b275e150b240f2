/*
 * Describes a kind of balance by its balance_key, localized name and three has_* Boolean flags.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PointsBalanceSpec(
    val balance_key: String,
    val has_expiring_balance: Boolean,
    val has_lifetime_balance: Boolean,
    val has_transactions: Boolean,
    val name: de.belnoza.data.dtos.LanguageLocalizedString,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
