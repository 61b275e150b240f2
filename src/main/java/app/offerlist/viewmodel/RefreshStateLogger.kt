/*
 * Logs each sync refresh state pair as it passes through the stream.
 */
package app.offerlist.viewmodel

import io.reactivex.rxjava3.functions.Consumer

object RefreshStateLogger : Consumer<RoundTripPair> {
    override fun accept(backgroundRefreshState: RoundTripPair) {
        Logger.log("OfferListViewModel: sync refresh state $backgroundRefreshState")
    }
}
