/*
 * A no-argument callback that starts a coroutine in the given scope to show a fixed snackbar
 * saying the feature is not available.
 */
package app.giftcards.productdetail

import androidx.compose.material.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchSnackbarAction(
    private val snackbarHostState: SnackbarHostState,
    private val snackbarScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // showSnackbar suspends, so it must run inside launch and cannot be called directly from
        // invoke.
        snackbarScope.launch {
            snackbarHostState.showSnackbar(
                message = "This feature is not available yet, please contact Example Co to enable it for you."
            )
        }
    }
}
