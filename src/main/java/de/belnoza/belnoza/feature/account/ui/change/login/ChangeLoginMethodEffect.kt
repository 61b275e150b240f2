/*
 * Defines the effects that the change-login-method screen emits, as a sealed hierarchy under
 * Action, so a `when` over them can cover every case.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import app.base.Action

sealed class ChangeLoginMethodEffect : Action() {
    object Dismiss : ChangeLoginMethodEffect()
    object Retry : ChangeLoginMethodEffect()

    data class OpenChangeLoginMethodToEmail(
        val mfaToken: String?
    ) : ChangeLoginMethodEffect()

    data class OpenChangeLoginMethodToGoogle(
        val mfaToken: String?
    ) : ChangeLoginMethodEffect()

    data class OpenChangeLoginMethodToKlarna(
        val mfaToken: String?
    ) : ChangeLoginMethodEffect()

    object Confirm : ChangeLoginMethodEffect()

    /**
     * Every field is nullable, so a handler of this request has to cope with any of them being
     * absent.
     */
    data class SendChangePhoneNumberRequest(
        val emailAddress: String?,
        val accountId: String?,
        val deviceId: String?
    ) : ChangeLoginMethodEffect()
}
