/*
 * Writes each string it is given into the request's email field, the same target as
 * FirstFieldUpdater.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Request

class SecondFieldUpdater(
    private val field: Request
) : (String) -> Unit {
    override fun invoke(value: String) {
        field.emailField.value = value
    }
}
