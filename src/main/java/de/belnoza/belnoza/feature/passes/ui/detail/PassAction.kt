/*
 * Closed set of the two UI actions, Dismiss and ImportFailed, used by the pass detail screen.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import ui.mvi.UiAction

sealed class PassAction : UiAction() {
    object Dismiss : PassAction()
    object ImportFailed : PassAction()
}
