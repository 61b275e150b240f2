/*
 * Takes the form's combined field text, stores it on the view model, then moves the step holders
 * on toward the request screen.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

class FormFieldsUpdater(
    private val viewModel: CustomerSupportRequestViewModel,
) : Function1<String, Unit> {

    override fun invoke(formattedFormFields: String) {
        // Stored before either step changes, so whatever reads it once REQUEST is set finds the
        // new text.
        viewModel.formattedFormFields = formattedFormFields
        viewModel.formScreenStep.push(CustomerSupportRequestViewModel.Step.FORM)
        viewModel.requestScreenStep.update(CustomerSupportRequestViewModel.Step.REQUEST)
    }
}
