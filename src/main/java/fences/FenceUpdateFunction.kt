package fences

import app.offers.locationnotification.deployOfferLocationNotificationFences
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import geofence.Fence
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.rx3.rxCompletable

/**
 * Deploys the given fences under the offer location notification tag; completes once they are
 * stored and a redeploy is scheduled.
 */
class FenceUpdateFunction(
    private val kind: Int,
    private val service: OfferLocationNotificationServiceImpl
) : Function<Map<Fence, Map<String, String>>, CompletableSource> {

    override fun apply(fences: Map<Fence, Map<String, String>>): CompletableSource =
        rxCompletable { service.deployOfferLocationNotificationFences(fences) }
}
