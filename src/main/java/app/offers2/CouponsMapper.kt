/*
 * Turns each synced coupon into a stream pairing it with its "state" resource loaded as
 * COUPON_STATES, via CouponFromStateMapper, and combineAll joins these into one stream of coupon
 * lists.
 */
package app.offers2

import app.card.content.CardContent
import app.model.IxteRen
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class CouponsMapper(private val service: OfferServiceImpl) : io.reactivex.rxjava3.functions.Function<List<SyncedData<IxteRen>>, io.reactivex.rxjava3.core.Flowable<List<CardContent.Coupon>>> {

  override fun apply(coupons: List<SyncedData<IxteRen>>): io.reactivex.rxjava3.core.Flowable<List<CardContent.Coupon>> {
    return coupons
        .map { coupon ->
          service.syncStore
              .load(coupon.path.toCollectionPath().resource("state"), SyncResources.COUPON_STATES)
              .map(CouponFromStateMapper(coupon))
        }
        .combineAll()
  }
}
