/*
 * Defines the wearables screen's UI actions; NoOp is the only one.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import ui.mvi.UiAction

sealed class WearablesAction : UiAction() {
  object NoOp : WearablesAction()
}
