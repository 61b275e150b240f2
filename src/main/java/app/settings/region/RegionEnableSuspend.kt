/*
 * Suspends while the host shows the given text as a short snackbar, so callers launch it in a
 * coroutine.
 */
package app.settings.region

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

internal suspend fun RegionEnableSuspend(snackbarHostState: SnackbarHostState, regionName: String) {
    snackbarHostState.showSnackbar(regionName, duration = SnackbarDuration.Short)
}
