/*
 * Stores the arguments for the card assistant surface so that it can be drawn later from a single
 * object. Invoking the object passes the stored UI state, toggle callback, resources provider and
 * modifier straight to AssistantSurface.
 */
package app.fenvevel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.provider2.ResourcesProvider
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantSurface
import de.belnoza.belnoza.feature.account.ui.assistant.SelveVioState

class AssistantCardComposable(
    val uiState: SelveVioState,
    val onEnabledChanged: (Boolean) -> Unit,
    val resources: ResourcesProvider,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultsFlags: Int
) {
    // Recomposes the card assistant screen with the captured arguments
    @Composable
    operator fun invoke() {
        // The toggle callback is passed on unchanged, so each switch change reaches whoever built
        // this object.
        AssistantSurface(
            uiState = uiState,
            onEnabledChanged = onEnabledChanged,
            resources = resources,
            modifier = modifier
        )
    }
}
