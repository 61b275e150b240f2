/*
 * Consumes an optional card and asks the view model to open the stores detail screen, but only for
 * predefined providers.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import de.belnoza.belnoza.library.core.common.data.WrappedProvider

class ProviderSelectedConsumer(val viewModel: CardDetailViewModel) : io.reactivex.rxjava3.functions.Consumer<Option<LoyaltyCardPlus>> {
    override fun accept(cardOption: Option<LoyaltyCardPlus>) {
        val card = cardOption.getOrNull() ?: return
        (card.provider as? WrappedProvider.PredefinedProvider)?.let {
            viewModel.sendAction(CardDetailEvent.OpenStoresDetail(legacyStoreId = it.name))
        }
    }
}
