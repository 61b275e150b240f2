/*
 * Returns a top bar composable lambda that shows BackNavigationTopBar and forwards its back press
 * to onBack.
 */
package customersupport.request.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.customer_support.request.OnBackPressedAction
import topbar.BackNavigationTopBar

internal fun requestTopBar(
    onBack: OnBackPressedAction
): @Composable () -> Unit = {
    BackNavigationTopBar(onBack = onBack)
}
