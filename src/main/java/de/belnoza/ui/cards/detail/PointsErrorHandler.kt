package de.belnoza.ui.cards.detail

import app.logging.Logger2
import app.util.monad.Option

/**
 * Logs errors from the points feed and returns an empty option instead.
 */
internal class PointsErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Option<CardDetailViewState.PointsItemState>> {
    override fun apply(error: Throwable): Option<CardDetailViewState.PointsItemState> {
        Logger2.error(error, "CardDetailViewModel: error in points feed")
        // Returning None hides the points section instead of showing an error.
        return Option.None
    }

    companion object {
        val INSTANCE = PointsErrorHandler()
    }

}
