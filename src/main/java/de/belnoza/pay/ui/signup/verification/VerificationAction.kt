package de.belnoza.pay.ui.signup.verification

import ui.mvi.UiAction

sealed class VerificationAction : UiAction() {
    /** Starts the ID document and face capture with the token the pay backend issued for it. */
    data class StartIxsafen(val sdkToken: String) : VerificationAction()
}
