/*
 * A no-argument action that hands text and a callback to block; any string that block later passes
 * to the callback becomes the date field's dateStateFlow value.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class ValueRequestAction(
    private val block: (String, (String) -> Unit) -> Unit,
    private val text: String,
    private val dateField: RequestState.Form.FormField.DateField
) : () -> Unit {

    override fun invoke() {
        block(
            text
        ) { date ->
            dateField.dateStateFlow.value = date
        }
    }
}
