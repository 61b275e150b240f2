/*
 * Writes each string it is given into the request's email field, replacing the old value.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Request

class FirstFieldUpdater(
    private val field: Request
) : (String) -> Unit {
    override fun invoke(input: String) {
        field.emailField.value = input
    }
}
