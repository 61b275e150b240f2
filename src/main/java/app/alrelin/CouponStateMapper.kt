/*
 * Pairs one fixed coupon with each emitted state into an AlreLin; the state becomes null when
 * nonNullPair returns null.
 */
package app.alrelin

import app.model.AlreLinUserCoupon
import app.model.AlreLinUserCouponState
import app.sync6.SyncedData
import util.nonNullPair
import io.reactivex.rxjava3.functions.Function

class CouponStateMapper(private val coupon: SyncedData<AlreLinUserCoupon>) :
    Function<SyncedData<AlreLinUserCouponState?>, AlreLin> {
    override fun apply(t: SyncedData<AlreLinUserCouponState?>): AlreLin {
        return AlreLin(coupon, t.nonNullPair())
    }
}
