/*
 * Scroll callback that runs the current state's focus-clearing handler, skipped when the state or
 * handler is null, then hides the keyboard for the view.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import app.ui.selectprovider.ProviderListUiState
import util.FlowUtils

class ClearFocusAction(
    private val state: State<ProviderListUiState?>,
    private val view: ComposeView,
) : () -> Unit {

    override fun invoke() {
        state.value?.onClearFocus?.invoke()
        FlowUtils.hideKeyboard(view)
    }
}
