/*
 * Wraps EmailField(section) in a composable lambda so that an EmailField state can be passed as
 * slot content.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState

internal fun emailFieldContent(
        section: CustomerSupportRequestState.Form.FormField.EmailField
): @Composable () -> Unit = {
    EmailField(section)
}
