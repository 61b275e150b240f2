/*
 * Wraps CommentField(state) in a composable lambda so that a TextBoxField can be passed as slot
 * content.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState

internal fun commentFieldContent(
        state: CustomerSupportRequestState.Form.FormField.TextBoxField
): @Composable () -> Unit = {
    CommentField(state)
}
