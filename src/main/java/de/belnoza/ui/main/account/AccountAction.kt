package de.belnoza.ui.main.account

import ui.mvi.UiAction

/**
 * One-shot events from the view model; Done is the only one.
 */
sealed class AccountAction : UiAction() {
    //activity is done and should return with OK
    object Done : AccountAction()
}
