/*
 * These are the two one-shot commands for the screen, and both end it.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import app.base.Action

sealed class PassDetailAction : Action() {
    object Close : PassDetailAction()
    object ShowToastAndClose : PassDetailAction()
}
