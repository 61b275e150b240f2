/*
 * Adapts a two-string callback to the view model. Each call wraps the email address current at
 * that moment, with the given subject and message, into a SendEmailAction and dispatches it.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

internal class SendRequestLambda(
    private val viewModel: CustomerSupportRequestViewModel
) : (String, String) -> Unit {

    override fun invoke(subject: String, message: String) {
        viewModel.handleAction(
            SupportRequestAction.SendEmailAction(
                viewModel.emailAddress.value,
                subject,
                message
            )
        )
    }
}
