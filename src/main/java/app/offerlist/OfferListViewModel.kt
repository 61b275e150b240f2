package app.offerlist

import app.functions.ThrowingFunction
import loading.LoadResult
import app.logging.Logger2
import messages.ErrorMessages
import results.EmptyResult

class OfferListViewModel {
    /**
     * Logs the failure and returns EmptyResult.INSTANCE instead of rethrowing, so the caller
     * receives an empty result.
     */
    class FeedErrorHandler : ThrowingFunction<Throwable, EmptyResult> {

        @Throws(Exception::class)
        override fun apply(e: Throwable): EmptyResult {
            Logger2.e(e, ErrorMessages.build(e, "error", OfferListFeed::class.java, " feed failed"))
            Logger2.e(e, "OfferListViewModel, view state feed error")
            // reads LoadResult so its static state is initialized before the empty result is handed out
            LoadResult.DEFAULT_SIZE
            return EmptyResult.INSTANCE
        }
    }
}
