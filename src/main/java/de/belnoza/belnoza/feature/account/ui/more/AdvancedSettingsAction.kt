/*
 * Closed set of one-off actions the advanced settings screen emits through the UiAction base;
 * three are payload-free singletons.
 */
package de.belnoza.belnoza.feature.account.ui.more

import app.settings2.CardListOrderingMode
import ui.mvi.UiAction

sealed class AdvancedSettingsAction : UiAction() {
  object SecureLockNotEnabledAction : AdvancedSettingsAction()
  object WearablesSettingsAction : AdvancedSettingsAction()
  object DeleteAccountAction : AdvancedSettingsAction()
  /**
   * Only action with a payload: the card list ordering mode handed along for the sort dialog.
   */
  data class ShowCardListSortDialog(val cardListOrderingMode: CardListOrderingMode) : AdvancedSettingsAction()
}
