/*
 * Save needs a non-empty card number, plus a store when one is required.
 */
package app.cards.edit

internal fun SaveEnabledSuspend(
    store: String,
    cardNumber: String,
    isStoreRequired: Boolean
): Boolean =
    cardNumber.isNotEmpty() && (!isStoreRequired || store.isNotEmpty())
