package de.belnoza.pay.ui.signup.funding.prepaid

import app.asset.LocalizedText
import cardregion.CardRegion
import funding.FundingCardData
import ui.mvi.UiState

/** The first top-up from a bank card: the form, the card being checked, or its 3-D Secure page. */
sealed class PaySignUpPrepaidState : UiState() {
    object Loading : PaySignUpPrepaidState()

    /** [submitAction] is null while the form is incomplete. */
    data class Content(
        val submitAction: (() -> Unit)?,
        val prefix: String,
        val onCardData: (FundingCardData) -> Unit,
        val cardState: CardRegion?,
        val onAmountChanged: (String) -> Unit,
        val fields: List<Field>,
    ) : PaySignUpPrepaidState()

    data class Authentication(val url: String) : PaySignUpPrepaidState()

    enum class FieldKind { FUNDING_CARD_NUMBER, FUNDING_CARD_EXPIRY_DATE, FUNDING_CARD_CVV, FUNDING_CARD_HOLDER, HINT }

    data class Field(val kind: FieldKind, val error: LocalizedText)
}
