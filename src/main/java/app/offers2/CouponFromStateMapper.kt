/*
 * Builds a CardContent.Coupon from one synced coupon and each emission of its state document,
 * copying the coupon fields and attaching the state.
 */
package app.offers2

import app.card.content.CardContent
import app.model.IxteRen
import app.model.IxteRenState
import sync.SyncedData

class CouponFromStateMapper(val syncedCoupon: SyncedData<IxteRen>) : io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.Coupon> {

  override fun apply(syncedState: SyncedData<*>): CardContent.Coupon {
    // Null state data falls back to a state built from two false flags and an empty map; data of
    // another type throws ClassCastException.
    val couponState = syncedState.data as IxteRenState? ?: IxteRenState(false, false, emptyMap())
    val coupon = syncedCoupon.data
    // Fields read with !! throw when absent; termsAndConditions, code and revealButtonText pass
    // through even when null.
    return CardContent.Coupon(
        resourcePath = syncedCoupon.path,
        title = coupon.title!!,
        issuer = coupon.issuer!!,
        colorScheme = coupon.colorScheme!!,
        validity = coupon.validity!!,
        visibility = coupon.visibility!!,
        placements = coupon.placements!!,
        locationNotifications = coupon.locationNotifications!!,
        analytics = coupon.analytics!!,
        description = coupon.description!!,
        termsAndConditions = coupon.termsAndConditions,
        image = coupon.image!!,
        code = coupon.code,
        revealButtonText = coupon.revealButtonText,
        state = couponState
    )
  }
}
