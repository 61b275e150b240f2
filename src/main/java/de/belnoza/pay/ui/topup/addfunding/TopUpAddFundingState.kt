/*
 * States of the add-funding-card screen, its one event and the action it ends with. The view model
 * shows Loading while the card is checked and Content for the form. Completed follows an accepted
 * card, together with the Added action.
 */
package de.belnoza.pay.ui.topup.addfunding

import app.asset.LocalizedText
import de.belnoza.syncclient.path.ResourcePath
import funding.FundingCardData
import threeds.ThreeDsListenerData
import ui.mvi.UiAction
import ui.mvi.UiState

sealed class TopUpAddFundingState : UiState() {
    object Loading : TopUpAddFundingState()

    /** The card form; [onSubmit] is null while the form is incomplete. */
    data class Content(
        val fundingCardData: FundingCardData?,
        val onFundingCardChanged: (FundingCardData) -> Unit,
        val onSubmit: (() -> Unit)?,
        val errors: List<FieldError>,
    ) : TopUpAddFundingState()

    data class ThreeDs(val url: String?, val listenerData: ThreeDsListenerData) : TopUpAddFundingState()

    object Completed : TopUpAddFundingState()

    /**
     * HINT marks an error that belongs to no single input; the view model puts its generic refusal
     * message there.
     */
    enum class FundingField { FUNDING_CARD_NUMBER, FUNDING_CARD_EXPIRY_DATE, FUNDING_CARD_CVV, FUNDING_CARD_HOLDER, HINT }

    data class FieldError(val field: FundingField, val error: LocalizedText)
}

sealed class TopUpAddFundingEvent {
    object Cancel : TopUpAddFundingEvent()
}

sealed class TopUpAddFundingAction : UiAction() {
    data class Added(val path: ResourcePath?) : TopUpAddFundingAction()
}
