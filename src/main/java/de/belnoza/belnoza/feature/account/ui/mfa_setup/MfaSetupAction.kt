/*
 * Two singleton actions: verification was requested, and verification finished.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import ui.mvi.UiAction

sealed class MfaSetupAction : UiAction() {
    object VerificationRequested : MfaSetupAction()
    object VerificationCompleted : MfaSetupAction()
}
