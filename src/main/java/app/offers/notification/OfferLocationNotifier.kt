/*
 * Contract for a notifier that ties notification specs to offer fences, shows and cancels
 * notifications by id, and records fence cool-downs; its suspend members need a coroutine caller.
 */
package app.offers.notification

import android.net.Uri
import app.rx.ObservableMap
import de.belnoza.syncclient.path.ResourcePath

interface OfferLocationNotifier {
	fun observeEvents(): ObservableMap<Any, Any>

	suspend fun deployFence(fenceSpec: OfferLocationNotificationSpec, offerId: ResourcePath)

	suspend fun showNotification(notificationId: Int, durationMs: Long, uri: Uri)

	suspend fun coolDownFor(fenceId: Int, coolDownMs: Long)

	fun cancelAllNotifications()

	fun cancelNotification(notificationId: Int)
}
