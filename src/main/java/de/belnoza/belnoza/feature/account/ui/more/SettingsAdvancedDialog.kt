/*
 * Lists the advanced settings dialogs as actions; only the card sort variant carries data, namely
 * the mode to preselect.
 */
package de.belnoza.belnoza.feature.account.ui.more

import app.base.Action
import app.settings2.CardListOrderingMode

sealed class SettingsAdvancedDialog : Action() {
    object ShowOfferNotificationsDialog: SettingsAdvancedDialog()
    object ShowBelnozaLockDialog: SettingsAdvancedDialog()

    data class ShowCardListSortDialog(
        val cardListOrderingMode: CardListOrderingMode
    ): SettingsAdvancedDialog()

    object ShowDeleteAllDataDialog: SettingsAdvancedDialog()
}
