/*
 * One-off events the top-up view model emits for the screen to carry out, such as navigation,
 * copying a bank detail or starting card authentication.
 */
package de.belnoza.pay.ui.topup

import ui.mvi.UiAction

sealed class TopUpAction : UiAction() {
    object OpenMethodSelection : TopUpAction()
    object Finish : TopUpAction()
    object Cancel : TopUpAction()
    data class StartAuthentication(val transactionIdentity: String) : TopUpAction()
    data class CopyValue(val value: String) : TopUpAction()
    object Complete : TopUpAction()
    object LearnMore : TopUpAction()
    data class OpenLink(val url: String) : TopUpAction()
}
