/*
 * Lists the actions ChangePhoneNumberActivity handles: cancel, success, starting MFA, and a change
 * request whose email, account and device fields are all optional and default to null.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import app.base.Action

sealed class ChangePhoneNumberAction : Action() {
    object Cancel : ChangePhoneNumberAction()
    object Success : ChangePhoneNumberAction()
    object StartMfa : ChangePhoneNumberAction()
    data class SendChangePhoneNumberRequest(
        val emailAddress: String? = null,
        val accountId: String? = null,
        val deviceId: String? = null,
    ) : ChangePhoneNumberAction()
}
