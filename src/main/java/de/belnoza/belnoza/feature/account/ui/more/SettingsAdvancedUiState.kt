/*
 * Holds one immutable snapshot of the advanced settings page, with each row's value paired with
 * its callback. A null offer notifications state, delete callback or wearables callback hides the
 * matching row. The rows that are always present use non-null nested states.
 */
package de.belnoza.belnoza.feature.account.ui.more

import app.base.UiState
import app.settings2.CardListOrderingMode

data class SettingsAdvancedUiState(
    val cardListOrderingModeState: CardListOrderingModeState,
    val offerNotificationsState: OfferNotificationsState?,
    val belnozaLockState: BelnozaLockState,
    val onDeleteAnonymousAccountClick: (() -> Unit)?,
    val onOpenWearableSettingsClick: (() -> Unit)?
) : UiState() {

    data class CardListOrderingModeState(
        val cardListOrderingMode: CardListOrderingMode,
        val onShowOrderingModeDialog: () -> Unit
    )

    data class OfferNotificationsState(
        val offerNotificationsEnabled: Boolean,
        val onToggleOfferNotifications: ((Boolean) -> Unit)
    )

    data class BelnozaLockState(
        val belnozaLockEnabled: Boolean,
        val onToggleBelnozaLock: ((Boolean) -> Unit)
    )

}
