/*
 * Runs the current UI state's scroll callback, then hides the keyboard from the given view, all as
 * one no-argument function object.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import keyboard.hideKeyboardFromView
import selectprovider.SelectProviderUiState

class DismissAndDisposeAction(
    private val state: State<SelectProviderUiState?>,
    private val view: ComposeView,
) : () -> Unit {
    override fun invoke() {
        // The state is read when invoked, and a null state or callback skips only this step.
        state.value?.onScroll?.invoke()
        view.hideKeyboardFromView()
    }
}
