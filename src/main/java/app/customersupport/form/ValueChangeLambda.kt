package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import kotlin.jvm.internal.Lambda

// Writes the changed value into the form field's state.
class ValueChangeLambda(
    val field: RequestState.Form.FormField.TextInputField,
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(value: String) {
        field.text.value = value
    }
}
