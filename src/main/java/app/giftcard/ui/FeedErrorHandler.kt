package app.giftcard.ui

import io.reactivex.Flowable
import io.reactivex.functions.Function
import logging.Logger

/**
 * Logs a failed feed and replaces it with an empty one.
 */
public class FeedErrorHandler : Function<Throwable, Flowable<Any>> {
    override fun apply(error: Throwable): Flowable<Any> {
        Logger.e(
            error,
            "${GiftCardStoreUiState::class.java.simpleName} feed failed",
        )
        Logger.e(error, "GiftCardProductsViewModel: view state feed error")
        // An empty Flowable completes normally, so subscribers never see this error.
        return Flowable.empty()
    }
}
