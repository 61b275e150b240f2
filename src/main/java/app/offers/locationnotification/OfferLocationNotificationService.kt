/*
 * Declares the contract for offer location notifications: showing them, managing per-offer
 * cool-downs, exposing a fence client stream and delivering a notification spec for a resource
 * path.
 */
package app.offers.locationnotification

import io.reactivex.rxjava3.core.Flowable

import android.net.Uri
import de.belnoza.syncclient.path.ResourcePath

interface OfferLocationNotificationService {
  suspend fun showNotification(offerId: Int, timeMs: Long, uri: Uri)

  suspend fun putCoolDown(offerId: Int, durationMs: Long)

  fun clearCoolDown(offerId: Int)

  fun clearAllCoolDowns()
  
  fun getFenceClient(): Flowable<*>

  suspend fun deliverSpec(
    spec: OfferLocationNotificationSpec,
    uriPath: ResourcePath
  )
}
