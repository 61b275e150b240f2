/*
 * A one-argument callback that stores the formatted form fields on the view model, sets the
 * current step to FORM, and queues REQUEST as the pending step.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

internal class OnFormFieldsChanged(
    private val viewModel: CustomerSupportRequestViewModel
) : (String) -> Unit {

    override fun invoke(formattedFormFields: String) {
        viewModel.formattedFormFields = formattedFormFields
        viewModel.currentStep.value =
            CustomerSupportRequestViewModel.ViewModelBackAction.FORM
        // The result of trySend is ignored, so if the channel does not accept REQUEST, the step is
        // dropped without an exception.
        viewModel.pendingStep.trySend(CustomerSupportRequestViewModel.ViewModelBackAction.REQUEST)
    }
}
