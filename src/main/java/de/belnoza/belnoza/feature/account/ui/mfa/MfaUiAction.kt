/*
 * Actions the view model sends to the activity: restart the app, request a number change, or
 * finish.
 */
package de.belnoza.belnoza.feature.account.ui.mfa

import app.base.Action

sealed class MfaUiAction : Action() {

    object RestartApp : MfaUiAction()

    data class SendChangePhoneNumberRequest(val emailAddress: String? = null, val accountId:String? = null, val deviceId:String? = null) : MfaUiAction()

    data class FinishWithResult(val mfaToken: String?) : MfaUiAction()
}
