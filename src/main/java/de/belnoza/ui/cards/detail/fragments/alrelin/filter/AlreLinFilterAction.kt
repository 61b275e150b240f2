/*
 * These are the actions the filter view model emits: closing, or returning a chosen FilterState.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import de.belnoza.base.UiAction

sealed class AlreLinFilterAction : UiAction() {
    object FinishFilterActivity : AlreLinFilterAction()
    data class FilterView(val filterState: FilterState) : AlreLinFilterAction()
}
