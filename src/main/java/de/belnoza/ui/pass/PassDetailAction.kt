/*
 * One-off UI actions for the pass screen: finish it, or report an invalid pass and then finish.
 */
package de.belnoza.ui.pass

import de.belnoza.base.UiAction

sealed class PassDetailAction : UiAction() {
    object ShowPassInvalidAndFinish : PassDetailAction()
    object Finish : PassDetailAction()
}
