/*
 * Contract for saving and deleting a loyalty card's points account, and for observing a stream of
 * PointsState derived for that card.
 */
package points

import app.model.PointsCredentials
import io.reactivex.rxjava3.core.Flowable
import de.belnoza.syncclient.path.ResourcePath
import app.loyalty.LoyaltyCardPlus

interface PointsService {
  fun logout(loyaltyCardPlus: LoyaltyCardPlus)
  fun register(
    loyaltyCardPlus: LoyaltyCardPlus,
    configResourcePath: ResourcePath,
    requiredParams: PointsCredentials
  )

  fun getState(loyaltyCardPlus: LoyaltyCardPlus): Flowable<PointsState>

}
