/*
 * Stores each typed string straight into the full-name field's fullNameStateFlow, replacing its
 * previous value.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState.Form.FormField

class ContactEmailChangeHandler(private val state: FormField.FullNameField) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.fullNameStateFlow.value = p1
    }
}
