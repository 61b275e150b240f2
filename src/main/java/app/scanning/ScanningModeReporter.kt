/*
 * Sends a CardScanningModeDisplayedEvent through the view model's analytics, then writes a debug
 * log line. The event is built from the card given at construction and from the points and AlreLin
 * states in each received pair. The card and either state may be null.
 */
package app.scanning

import io.reactivex.rxjava3.functions.Consumer
import app.alrelin.AlreLinState
import de.belnoza.ui.cards.detail.card.ScanningModeViewModel
import analytics.events.CardScanningModeDisplayedEvent
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import points.PointsState

internal class ScanningModeReporter(
        private val viewModel: ScanningModeViewModel,
        private val eventSource: LoyaltyCardPlus?) : Consumer<Pair<PointsState?, AlreLinState?>> {

    override fun accept(couponAndPointsState: Pair<PointsState?, AlreLinState?>) {
        viewModel.analytics.get().dispatch(CardScanningModeDisplayedEvent(
                eventSource,
                couponAndPointsState.first,
                couponAndPointsState.second))
        Logger2.debug("ScanningModeViewModel: reporting scanning mode displayed event")
    }

}
