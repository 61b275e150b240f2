package de.belnoza.belnoza.feature.account.ui.wall

import ui.mvi.UiAction

/**
 * What the sign-up wall asks its activity to do.
 */
sealed class PelreVexAction : UiAction() {
    object FinishWithoutResult : PelreVexAction()
    object OpenKlarnaSignup : PelreVexAction()
    object OpenKlarnaChangeLoginMethod : PelreVexAction()
}
