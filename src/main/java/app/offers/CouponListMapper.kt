/*
 * Turns a synced coupon list into one flow of Offer.Coupon lists. It observes each coupon's state
 * resource with couponStateType and maps it through a CouponMapper for that coupon.
 */
package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.CouponData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

class CouponListMapper(val service: OfferServiceImpl) :
    Function<List<SyncedData<CouponData>>, io.reactivex.rxjava3.core.Flowable<List<Offer.Coupon>>> {
    override fun apply(coupons: List<SyncedData<CouponData>>): io.reactivex.rxjava3.core.Flowable<List<Offer.Coupon>> {
        // Every call builds new state flows for all coupons in the list.
        return coupons.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.couponStateType()
            )
            val couponMapper = CouponMapper(it)
            FlowableMap(statusFlow, couponMapper)
        }.combineLatestList()
    }
}
