/*
 * Back action for the region screen. With a state present and no region enabled, it launches a
 * coroutine in scope that shows message as a short snackbar. Otherwise, including when uiState is
 * null, it calls onUnavailable.
 */
package app.settings.region

import androidx.compose.material.SnackbarHostState
import de.belnoza.belnoza.feature.account.ui.region.BackPressHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Leaving the screen is blocked with a snackbar while no region is enabled.
internal class RegionEnableAction(
    private val uiState: SettingsRegionUiState?,
    private val scope: CoroutineScope,
    private val onUnavailable: BackPressHandler,
    private val snackbarHostState: SnackbarHostState,
    private val message: String
) : () -> Unit {
    public override fun invoke(): Unit {
        uiState?.let {
            if (!it.atLeastOneRegionEnabled) {
                // The snackbar call suspends, so it runs in a launched coroutine and invoke
                // returns at once.
                scope.launch {
                    RegionEnableSuspend(
                        snackbarHostState,
                        message
                    )
                }
            } else {
                onUnavailable()
            }
        } ?: onUnavailable()
    }
}
