package app.alrelin

import analytics.events.AlreLinActivationRequestedEvent
import app.tracking.EventSink
import app.loyalty.LoyaltyCardPlus
import points.PointsState

class ActivationRequestHandler(
    private val analytics: EventSink,
    private val card: LoyaltyCardPlus,
    private val alreLin: AlreLin,
    private val alreLinService: AlreLinService
) : (Pair<PointsState, AlreLinState>) -> Unit {
    /**
     * The first element is the points state and the second is the coupon feature state, matching
     * the order of the zip in observeAlreLin.
     */
    override fun invoke(requiredInformation: Pair<PointsState, AlreLinState>) {
        val pointsState = requiredInformation.first
        val alreLinState = requiredInformation.second

        val event = AlreLinActivationRequestedEvent(
            card,
            pointsState,
            alreLinState,
            alreLin
        )

        // The event is dispatched before activation is saved, so it is sent even if activate
        // fails.
        analytics.dispatch(event)
        alreLinService.activate(alreLin)
    }
}
