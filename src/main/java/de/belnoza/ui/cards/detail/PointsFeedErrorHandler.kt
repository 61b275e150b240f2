package de.belnoza.ui.cards.detail

import functions.Function2
import logging.Logger
import app.util.monad.Option

/**
 * logs the points feed errors and maps them to an empty option
 */
class PointsFeedErrorHandler<T, R> : Function2<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // The throwable is logged and then replaced by Option.None, so consumers get no points
        // item.
        Logger.e(t as Throwable, "CardDetailViewModel: error in points feed")
        return Option.None as R
    }

    companion object {
        /**
         * The handler has no state, so one instance is shared.
         */
        val instance = PointsFeedErrorHandler<Any, Any>()
    }
}
