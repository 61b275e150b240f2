/*
 * Writes each string it is given into the request's user message field, replacing the old value.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Request

class ThirdFieldUpdater(
    private val field: Request
) : (String) -> Unit {
    override fun invoke(value: String) {
        field.userMessageField.value = value
    }
}
