/*
 * Reports that card scanning mode was shown. Each emitted pair of points and AlreLin states is
 * sent, with the scanned card, as one analytics event through the view model's analytics service,
 * and a log line follows.
 */
package app.storage2

import app.analytics.events.CardScanningModeDisplayedEvent
import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import de.belnoza.ui.cards.detail.card.ScanningModeViewModel
import io.reactivex.rxjava3.functions.Consumer
import points.PointsState
import logging.Logger

class ScanningModeDisplayedConsumer(
    private val analyticsProvider: ScanningModeViewModel,
    private val scanningSource: LoyaltyCardPlus
) : Consumer<Pair<PointsState, AlreLinState>> {

    override fun accept(result: Pair<PointsState, AlreLinState>) {
        val (pointsState, liveCouponState) = result
        analyticsProvider.analyticsService.get().dispatch(
            CardScanningModeDisplayedEvent(
                cardId = scanningSource,
                pointsState = pointsState,
                liveCouponState = liveCouponState
            )
        )
        Logger.log("ScanningModeViewModel: reporting scanning mode displayed event")
    }
}
