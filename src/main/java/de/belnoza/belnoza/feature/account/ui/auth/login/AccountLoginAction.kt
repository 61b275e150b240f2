/*
 * Defines the one-off AccountLoginCompleted signal sent after a successful login.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import app.base.Action

sealed class AccountLoginAction : Action() {
    object AccountLoginCompleted : AccountLoginAction()
}
