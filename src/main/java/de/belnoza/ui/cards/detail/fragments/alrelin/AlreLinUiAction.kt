package de.belnoza.ui.cards.detail.fragments.alrelin

import de.belnoza.base.UiAction
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState

/**
 * One-off navigation requests from the view model, each opening a screen through
 * AlreLinFragment.onUiAction.
 */
sealed class AlreLinUiAction : UiAction() {

    object ToAlreLinLogin: AlreLinUiAction()
    object ToAlreLinAbout: AlreLinUiAction()
    data class ToDetailAlreLinView(val alreLinPath: String): AlreLinUiAction()
    object ToSearchAlreLinView: AlreLinUiAction()
    data class ToFilterAlreLinView(val filterState: FilterState?): AlreLinUiAction()
}
