package de.belnoza.pay.ui.topup.methodselection

import f70.CardBrand
import ui.mvi.UiState

/** The top-up methods to choose from: the funding cards, and bank transfer and Google Pay where offered. */
data class TopUpMethodSelectionState(
    val creditCards: CreditCards,
    val bankTransfer: Method?,
    val googlePay: Method?,
) : UiState() {
    data class CreditCards(val cards: List<Card>, val addCardEnabled: Boolean)
    data class Card(val id: String, val brand: CardBrand, val enabled: Boolean, val removable: Boolean)
    data class Method(val id: String, val enabled: Boolean)
}
