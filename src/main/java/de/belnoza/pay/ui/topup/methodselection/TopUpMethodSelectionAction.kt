/*
 * Actions the method selection screen sends: add a card, open the bank account, delete a card, or
 * choose a method.
 */
package de.belnoza.pay.ui.topup.methodselection

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class TopUpMethodSelectionAction : UiAction() {
    object AddFundingCardAction : TopUpMethodSelectionAction()
    data class DeleteFundingCardAction(val fundingCard: FundingCardRef) : TopUpMethodSelectionAction()
    object OpenBankAccountAction : TopUpMethodSelectionAction()
    data class SelectFundingSourceAction(val fundingSource: SelectedSource) : TopUpMethodSelectionAction()

    /** A funding card, by its resource. */
    data class FundingCardRef(val resource: Resource)
    /**
     * Delete requests wrap the card's parsed ResourcePath twice, first in Resource and then in
     * FundingCardRef.
     */
    data class Resource(val path: ResourcePath)

    /** The chosen method, by its path. */
    data class SelectedSource(val path: String) {
        fun asString() = path
    }
}
