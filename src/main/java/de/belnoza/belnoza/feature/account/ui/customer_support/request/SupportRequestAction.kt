/*
 * Actions the support request screen passes to its activity: open an email app with prefilled
 * fields, close, or finish with success.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import app.base.Action

sealed class SupportRequestAction : Action() {
    data class OpenSupportRequestEmail(
        val emailAddress: String,
        val emailSubject: String,
        val emailBody: String,
    ) : SupportRequestAction()

    object Dismiss : SupportRequestAction()

    object Success : SupportRequestAction()
}
