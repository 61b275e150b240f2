/*
 * Actions the method choice emits: three clicks that open a method's own screen, and a
 * confirmation that carries the chosen funding source's path.
 */
package de.belnoza.pay.ui.signup.funding.methodselection

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class MethodSelectionAction : UiAction() {
    object PrepaidClicked : MethodSelectionAction()
    object BankTransferClicked : MethodSelectionAction()
    object GooglePayClicked : MethodSelectionAction()
    /** The chosen funding source is confirmed. */
    data class FundingSourceSelected(val fundingSource: ResourcePath) : MethodSelectionAction()
}
