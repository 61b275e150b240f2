package de.belnoza.ui.cards.detail

import app.analytics.events.CardSharedEvent
import app.cardshare.ShareResult
import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.functions.Consumer as f_2

class CardEventConsumer(val viewModel: CardDetailViewModel) :
    f_2<Pair<LoyaltyCardPlus, ShareResult>> {

    override fun accept(cardAndShareResult: Pair<LoyaltyCardPlus, ShareResult>) {
        val (card, shareResult) = cardAndShareResult
        when (shareResult) {
            is ShareResult.Success -> {
                val shareUri = shareResult.shareUri
                val cardId = shareUri.toString()
                    .let { it.substring(it.indexOf("/", 6) + 1) }
                viewModel.analytics.get().track(CardSharedEvent(card.provider, cardId))
                viewModel.sendAction(CardDetailEvent.ShareCard(shareUri))
            }

            is ShareResult.Forbidden -> viewModel.sendAction(CardDetailEvent.ShowToast(shareResult.message))
            is ShareResult.Error -> viewModel.sendAction(CardDetailEvent.ShowToast(shareResult.message))
        }
    }
}
