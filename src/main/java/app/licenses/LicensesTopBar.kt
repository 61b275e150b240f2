/*
 * Shows a back top bar titled with the legal preferences category string. The back press is passed
 * through as its cancel action.
 */
package app.licenses

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.BackTopBar
import de.belnoza.belnoza.R

@Composable
fun LicensesTopBar(
    onBackPress: () -> Unit,
) {
    BackTopBar(
        title = stringResource(R.string.preferences_category_legal),
        onCancel = onBackPress,
    )
}
