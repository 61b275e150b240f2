/*
 * Turns a list of offers into one map of fence requests. Each location notification with trigger
 * fences builds one spec, which all of its fences share, and each fence becomes one request entry.
 * A cool-down falls back to the app default when the config, its Android part or that value is
 * null. The nested lists are flattened twice and passed to toMap, so createFenceRequest must
 * return pairs, and when a key appears twice the later entry wins.
 */
package app.offers.notification

import app.config2.AppConfig
import app.offer.model.Offer
import app.rx.functions.RxFunction
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationHandler
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import app.model.OfferLocationNotificationConfig

class OfferSpecMapper(private val service: OfferLocationNotificationServiceImpl) : RxFunction<List<Offer>, Any> {
	override fun apply(offers: List<Offer>): Any {
		return offers.map { offer ->
			offer.locationNotifications.map { notification ->
				if (notification.triggerFences.isEmpty()) {
					emptyList()
				} else {
					// units in ms!
					val conf : OfferLocationNotificationConfig? = notification.config
					// For example, cooldownAfterDisplayedMs 30000 gives 30000L, while a null
					// config gives the default.
					val coolDownAfterDisplay = (conf?.android?.cooldownAfterDisplayedMs?.toLong() ?: AppConfig.defaultGeofenceNotificationCoolDownMs)
					val coolDownAfterClick = (conf?.android?.cooldownAfterClickedMs?.toLong() ?: AppConfig.defaultGeofenceNotificationCoolDownMs)
					val coolDownAfterClear = (conf?.android?.cooldownAfterClearedMs?.toLong() ?: AppConfig.defaultGeofenceNotificationCoolDownMs)

					val spec = with(notification.content.android) {
						OfferLocationNotificationSpec(
							id = offerId.toInt(),
							title = title,
							message = message,
							imageUrl = imageUrl,
							iconUrl = iconUrl,
							displayCoolDownMs = coolDownAfterDisplay,
							clickedCoolDownMs = coolDownAfterClick,
							clearedCoolDownMs = coolDownAfterClear,
						)
					}

					notification.triggerFences.map {
						// The lifetime is passed in seconds, so 3600000 ms becomes 3600.
						OfferLocationNotificationHandler.FenceFactory.createFenceRequest(
							it,
							AppConfig.geofenceNotificationLifetimeMs / 1000,
							offer.resourcePath,
							spec,
						)
					}
				}
			}.flatten()
		}.flatten().toMap()
	}
}
