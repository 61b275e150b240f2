/*
 * Writes each new string into the phone-number field's phoneNumberStateFlow, overwriting the
 * earlier value.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState.Form.FormField

class DescriptionChangeHandler(private val state: FormField.PhoneNumberField) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.phoneNumberStateFlow.value = p1
    }
}
