/*
 * Logs any stores feed error and maps it to Option.None, so an empty stores item is emitted
 * instead of the error.
 */
package de.belnoza.ui.cards.detail

import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import app.logging.Logger2

object StoresFeedErrorHandler : Function<Throwable, Option<CardDetailViewState.StoresItemState>> {
    override fun apply(e: Throwable): Option<CardDetailViewState.StoresItemState> {
        Logger2.error(e, "CardDetailViewModel: error in stores feed")
        return Option.None
    }
}
