/*
 * Turns a send click into an OpenEmail action, pairing the view model's email value with the given
 * subject and with the message as body.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

internal class SendRequestHandler(
    private val viewModel: CustomerSupportRequestViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(subject: String, message: String) {
        // Read on every call rather than at construction, so the latest email value is used.
        val emailAddress = viewModel.emailStateFlow.value
        viewModel.dispatch(
            SupportRequestAction.OpenEmail(
                emailAddress = emailAddress,
                subject = subject,
                body = message
            )
        )
    }
}
