/*
 * Sets the full-name field's fullNameStateFlow to each string it receives, discarding the previous
 * value.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState.Form.FormField

class SubjectChangeHandler(private val state: FormField.FullNameField) : (String) -> Unit {
    override fun invoke(it: String) {
        state.fullNameStateFlow.value = it
    }
}
