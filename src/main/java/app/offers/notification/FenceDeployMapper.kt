/*
 * Adapts fence deployment for an Rx chain: apply hands back what rxCompletable builds around a
 * deployFencesCoroutine call for the incoming fence map.
 */
package app.offers.notification

import app.geofence.Fence
import app.rx.coroutines.rxCompletable
import app.rx.functions.RxFunction
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl

class FenceDeployMapper(private val service: OfferLocationNotificationServiceImpl) : RxFunction<Map<Fence, Map<String, String>>, Any> {
	override fun apply(fences: Map<Fence, Map<String, String>>): Any {
		return rxCompletable { service.deployFencesCoroutine(fences) }
	}
}
