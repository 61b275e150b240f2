/*
 * Lists the commands the account settings view model sends to its activity, which turns each into
 * a screen start, an app restart or a dialog.
 */
package de.belnoza.belnoza.feature.account.ui.auth

import app.base.Action

sealed class AccountSettingsAction : Action() {
    data object StartSwitchAccountScreen : AccountSettingsAction() {
        override fun toString(): String = "StartSwitchAccountScreen"
    }

    data object StartDeleteAccount : AccountSettingsAction() {
        override fun toString(): String = "StartDeleteAccount"
    }

    data object FinishAndRestart : AccountSettingsAction() {
        override fun toString(): String = "FinishAndRestart"
    }

    data object StartPelreVex : AccountSettingsAction() {
        override fun toString(): String = "StartPelreVex"
    }

    data object StartChangeLoginMethod : AccountSettingsAction() {
        override fun toString(): String = "StartChangeLoginMethod"
    }

    data object StartChangePhoneNumber : AccountSettingsAction() {
        override fun toString(): String = "StartChangePhoneNumber"
    }

    /**
     * This is the only variant that carries data. It holds the current login method for the
     * message text and the two callbacks the dialog's buttons run, so the user's choice goes back
     * to the view model.
     */
    data class StartLogOutWarningDialog(
        val loginMethod: AuthProvider,
        val onLogOutConfirmed: () -> Unit,
        val onLogOutCancelled: () -> Unit,
    ) : AccountSettingsAction()
}
