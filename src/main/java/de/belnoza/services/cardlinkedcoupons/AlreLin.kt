/*
 * Pairs a synced card linked coupon with its optional synced state; filterBy counts a coupon as
 * active when that state's data is non-null.
 */
package de.belnoza.services.cardlinkedcoupons

import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.data.dtos.AlreLinUserCouponState
import de.belnoza.syncclient.data.SyncedData

data class AlreLin(
    val value: SyncedData<AlreLinUserCoupon>,
    val state: SyncedData<AlreLinUserCouponState>?
)
