/*
 * Reacts to a share result paired with its card: a success records a CardSharedEvent and then
 * sends a ShareCard action, while a forbidden or error result shows its message as a toast.
 */
package de.belnoza.ui.cards.detail

import analytics.events.CardSharedEvent
import app.cardshare.ShareResult
import io.reactivex.rxjava3.functions.Consumer
import priderel.LoyaltyCardPlus

class StateChangeHandler(private val viewModel: CardDetailViewModel) : Consumer<Pair<LoyaltyCardPlus, ShareResult>> {
    override fun accept(pair: Pair<LoyaltyCardPlus, ShareResult>) {
        if (pair.second is ShareResult.ShareSuccess) {
            val card = pair.first
            val shareResult = pair.second as ShareResult.ShareSuccess

            // The share id is the last path segment of the share uri
            val shareId = shareResult.shareUri.toString()
                    .substring(shareResult.shareUri.toString().lastIndexOf("/") + 1)
            // For a uri ending in share/abc the id is abc; with no slash, lastIndexOf is -1 and
            // the whole string is kept.
            viewModel.analytics.get().dispatch(
                    CardSharedEvent(card.provider, shareId))
            viewModel.sendAction(CardDetailAction.ShareCard(shareResult.shareUri))
        } else if (pair.second is ShareResult.ShareForbidden) {
            viewModel.sendAction(CardDetailAction.ShowToast(
                    (pair.second as ShareResult.ShareForbidden).message))
        } else if (pair.second is ShareResult.ShareError) {
            // A ShareResult of any other type falls through and sends nothing.
            viewModel.sendAction(CardDetailAction.ShowToast(
                    (pair.second as ShareResult.ShareError).message))
        }
    }
}
