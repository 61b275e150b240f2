/*
 * A callback that stores each received string as the text field's textFieldStateFlow value,
 * replacing the previous value.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class FieldValueUpdater(
    private val field: RequestState.Form.FormField.TextField
) : (String) -> Unit {

    override fun invoke(
        it: String
    ) {
        field.textFieldStateFlow.value = it
    }
}
