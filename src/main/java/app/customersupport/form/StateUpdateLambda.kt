package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import kotlin.jvm.internal.Lambda

// Writes the entered text into the form field's state.
class StateUpdateLambda(
    val field: RequestState.Form.FormField.TextInputField,
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(input: String) {
        field.text.value = input
    }
}
