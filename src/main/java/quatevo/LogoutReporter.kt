/*
 * Dispatches a logged-out analytics event built from the view model's card and the given points
 * and coupon states, then logs a debug line. ViewModelSubscriptionAction calls it when its zip
 * succeeds.
 */
package quatevo

import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import app.analytics.events.AlreLinLoggedOutEvent
import app.alrelin.AlreLinState
import app.logging.Logger2
import points.PointsState

internal class LogoutReporter(private val viewModel: CardDetailCouponsViewModel) : (Pair<PointsState, AlreLinState>) -> Unit {

    override fun invoke(result: Pair<PointsState, AlreLinState>) {
        val (pointsState, couponState) = result
        viewModel.analytics.get().dispatch(
            AlreLinLoggedOutEvent(
                card = viewModel.card,
                pointsState = pointsState,
                alreLinState = couponState
            )
        )
        Logger2.debug("CardDetailCouponsViewModel: reporting card linked coupon logged out")
    }
}
