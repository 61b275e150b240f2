/*
 * Declares the screen's one action, sent when account restoration is done.
 */
package de.belnoza.ui.main.account

import app.base.Action

sealed class RestoreAccountAction : Action() {
    object DoneAction : RestoreAccountAction()
}
