/*
 * Reacts to an emitted card by sending ProviderSelectedAction with the provider's resourceKey,
 * only for a PredefinedProvider; an empty Option or any other kind of provider sends nothing.
 */
package de.belnoza.ui.cards.detail

import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import io.reactivex.rxjava3.functions.Consumer
import priderel.LoyaltyCardPlus
import common.monad.Option

internal class ProviderOptionConsumer(private val viewModel: CardDetailViewModel) :
    Consumer<Option<LoyaltyCardPlus>> {
    override fun accept(cardOption: Option<LoyaltyCardPlus>) {
        cardOption.value?.provider?.let {
            if (it is WrappedProvider.PredefinedProvider)
                viewModel.sendAction(CardDetailAction.ProviderSelectedAction(it.resourceKey))
        }
    }
}
