/*
 * Builds a login-submitted analytics event from the view model's card and the given points and
 * coupon states, dispatches it and logs a debug line. CardLinkedCouponsLoginHandler uses it as the
 * success consumer of its zip.
 */
package quatevo

import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import app.analytics.events.AlreLinLoginSubmittedEvent
import app.alrelin.AlreLinState
import app.logging.Logger2
import points.PointsState

internal class LoginSubmittedReporter(private val viewModel: CardDetailCouponsViewModel) : Consumer<Pair<PointsState, AlreLinState>> {

    override fun accept(result: Pair<PointsState, AlreLinState>) {
        val (pointsState, couponState) = result
        viewModel.analytics.get().dispatch(
            AlreLinLoginSubmittedEvent(
                card = viewModel.card,
                pointsState = pointsState,
                alreLinState = couponState
            )
        )
        Logger2.debug("CardDetailCouponsViewModel reporting card linked coupon login submitted")
    }
}
