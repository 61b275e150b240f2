/*
 * Wraps RequestSuccessSheet in a ColumnScope composable lambda for a bottom sheet, passing the
 * dismiss action straight through.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CloseSuccessAction

internal fun requestBottomSheetContent(
    onDismiss: CloseSuccessAction
): @Composable ColumnScope.() -> Unit = {
    RequestSuccessSheet(onDismiss)
}
