/*
 * Performs the same forwarding as SendRequestLambda. Each call reads the view model's email
 * address at that moment and dispatches a SendEmailAction with the given subject and message.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

internal class SubmitRequestLambda(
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
