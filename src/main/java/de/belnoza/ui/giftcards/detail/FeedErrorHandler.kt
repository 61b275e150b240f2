/*
 * Logs a feed error under two messages, then swaps in a publisher that never emits or ends.
 */
package de.belnoza.ui.giftcards.detail

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

import logging.Logger

import org.reactivestreams.Publisher

class FeedErrorHandler<T : Any> : Function<Throwable, Publisher<T>> {
  override fun apply(error: Throwable): Publisher<T> {
    Logger.e(error, GiftCardDetailState::class.java.getSimpleName() + " feed failed")
    Logger.e(error, "GiftCardDetailViewModel: fetching gift card details state feed error")
    // Downstream sees no error; the stream just stalls.
    return Flowable.never()
  }
}
