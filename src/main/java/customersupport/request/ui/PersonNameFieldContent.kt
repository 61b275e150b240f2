/*
 * Wraps PersonNameField(state) in a composable lambda, so a FullNameField state can be handed over
 * as slot content.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState

internal fun personNameFieldContent(
        state: CustomerSupportRequestState.Form.FormField.FullNameField
): @Composable () -> Unit = {
    PersonNameField(state)
}
