package app.offers.locationnotification

import Pk.i_2
import android.net.Uri
import de.belnoza.syncclient.path.ResourcePath

/**
 * Cool-downs are kept per offer id; clearing one offer leaves the others untouched.
 */
interface OfferLocationNotificationService {
  suspend fun showNotification(offerId: Int, timeMs: Long, uri: Uri)

  suspend fun putCoolDown(offerId: Int, durationMs: Long)

  fun clearCoolDown(offerId: Int)

  fun clearAllCoolDowns()
  
  fun getFenceClient(): i_2

  suspend fun deliverSpec(
    spec: OfferLocationNotificationSpec,
    uriPath: ResourcePath
  )
}
