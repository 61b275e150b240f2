/*
 * Points balance spec with three required Boolean flags; the balance key, localized name and
 * extra-field map may be null.
 */
package app.model

import offers.json.JsonValue

data class PointsBalanceSpec(
    val balanceKey: String?,
    val hasExpiringBalance: Boolean,
    val hasLifetimeBalance: Boolean,
    val hasTransactions: Boolean,
    val name: LanguageLocalizedString?,
    val unknownFields: Map<String, JsonValue>?
)
