/*
 * Turns a list of synced coupons into a stream of AlreLin lists, loading each coupon's
 * neighbouring "state" resource and pairing the two with CouponStateMapper. combineLatest emits a
 * list in input order whenever any state changes, but only after every state has emitted once. An
 * empty list directly emits one empty list, so observeState still receives a value.
 */
package app.alrelin

import app.data.SyncedDataTypes
import app.sync6.SyncedData
import app.model.AlreLinUserCoupon
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class CouponStateLoader(private val service: AlreLinServiceImpl) :
    Function<List<SyncedData<AlreLinUserCoupon>>, Flowable<List<AlreLin>>> {
    override fun apply(couponList: List<SyncedData<AlreLinUserCoupon>>): Flowable<List<AlreLin>> {
        return if (couponList.isEmpty()) {
            Flowable.just(
                emptyList()
            )
        } else {
            val couponStates: MutableList<Flowable<AlreLin>> = ArrayList(couponList.size)
            for (couponData in couponList) {
                couponStates.add(
                    service.syncedDataStore.load(
                        couponData.path.toCollectionPath()
                            .resource("state"),
                        SyncedDataTypes.alreLinUserCouponState
                    ).map(CouponStateMapper(couponData))
                )
            }

            Flowable.combineLatest(
                couponStates,
                CouponCollector
            )
        }
    }
}
