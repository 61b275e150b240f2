/*
 * Top bar of the region screen: a back bar titled with the common back string. Its cancel action
 * is a RegionEnableAction built from the passed arguments. A new action is built on each
 * recomposition, so it reads that composition's uiState.
 */
package app.settings.region

import de.belnoza.belnoza.R
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.BackTopBar
import de.belnoza.belnoza.feature.account.ui.region.BackPressHandler
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun RegionErrorContent(
    uiState: SettingsRegionUiState?,
    scope: CoroutineScope,
    onUnavailable: BackPressHandler,
    snackbarHostState: SnackbarHostState,
    message: String
) {
    BackTopBar(title = stringResource(id = R.string.common_back),
        onCancel = RegionEnableAction(uiState, scope, onUnavailable,
            snackbarHostState, message))
}
