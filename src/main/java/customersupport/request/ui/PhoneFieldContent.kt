/*
 * Wraps PhoneField(state) in a composable lambda so that a PhoneNumberField state can be passed as
 * slot content.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState

internal fun phoneFieldContent(
        state: CustomerSupportRequestState.Form.FormField.PhoneNumberField
): @Composable () -> Unit = {
    PhoneField(state)
}
