package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.CouponData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import b50.n_2
import h50.h0_2

class CouponListMapper(val service: OfferServiceImpl) :
    n_2<List<SyncedData<CouponData>>, x40.f_2<List<Offer.Coupon>>> {
    override fun apply(coupons: List<SyncedData<CouponData>>): x40.f_2<List<Offer.Coupon>> {
        // Each coupon's "state" resource is observed separately and mapped with CouponMapper. The
        // streams are combined into one list.
        return coupons.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.couponStateType()
            )
            val couponMapper = CouponMapper(it)
            h0_2(statusFlow, couponMapper)
        }.combineLatestList()
    }
}
