/*
 * Lists the actions the scanning screen handles; closing is the only one.
 */
package de.belnoza.ui.giftcards.scan

import app.base.Action

sealed class ScanningModeAction : Action() {
    object CloseAction : ScanningModeAction()
}
