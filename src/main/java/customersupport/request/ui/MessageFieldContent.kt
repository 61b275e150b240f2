/*
 * Wraps MessageField(state) in a composable lambda so that a TextField state can be passed as slot
 * content.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState

internal fun messageFieldContent(
        state: CustomerSupportRequestState.Form.FormField.TextField
): @Composable () -> Unit = {
    MessageField(state)
}
