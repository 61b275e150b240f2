/*
 * Two one-shot actions for this flow, success and cancel, each a singleton.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import ui.mvi.UiAction

sealed class ChangeLoginAction : UiAction() {
    object SuccessAction : ChangeLoginAction()
    object CancelAction : ChangeLoginAction()
}
