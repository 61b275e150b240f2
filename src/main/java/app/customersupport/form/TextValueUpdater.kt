/*
 * A callback that replaces the date field's dateStateFlow value with each received string, without
 * parsing it.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class TextValueUpdater(
    private val dateField: RequestState.Form.FormField.DateField
) : (String) -> Unit {

    override fun invoke(
        it: String
    ) {
        dateField.dateStateFlow.value = it
    }
}
