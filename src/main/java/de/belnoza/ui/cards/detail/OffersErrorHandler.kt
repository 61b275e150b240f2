package de.belnoza.ui.cards.detail

import app.logging.Logger2
import app.util.monad.Option

/**
 * Logs errors from the offers feed and returns an empty option instead.
 */
internal class OffersErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Option<CardDetailViewState.OffersItemState>> {
    override fun apply(error: Throwable): Option<CardDetailViewState.OffersItemState> {
        Logger2.error(error, "CardDetailViewModel: error in offers feed")
        // Returning None hides the offers section instead of showing an error.
        return Option.None
    }

    companion object {
        val INSTANCE = OffersErrorHandler()
    }

}
