/*
 * Handles a send click by dispatching OpenEmail with the given subject, the message as body, and
 * the email value read at call time.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

internal class SendRequestHandlerAlt(
    private val viewModel: CustomerSupportRequestViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(subject: String, message: String) {
        // Taken fresh on each invocation, so edits made after construction are picked up.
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
