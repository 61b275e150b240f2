package app.alrelin

import app.model.AlreLinUserCoupon
import app.model.AlreLinUserCouponState
import app.sync6.SyncedData

/**
 * value is always present. state is null whenever the synced state data is empty.
 */
data class AlreLin(
    /** This is the synchronized coupon object */
    val value: SyncedData<AlreLinUserCoupon>,
    /** This is the state of the coupon object. */
    val state: SyncedData<AlreLinUserCouponState>?
)
