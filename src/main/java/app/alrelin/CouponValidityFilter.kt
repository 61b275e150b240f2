/*
 * Keeps only coupons whose activation window contains the current time. A missing start or end
 * counts as open, and both bounds are inclusive: with start 100 and end 200, the coupon is kept
 * for now 100 through 200.
 */
package app.alrelin

import app.util4.timestampToEpochMillis
import io.reactivex.rxjava3.functions.Function

class CouponValidityFilter(
    private val regionState: AlreLinServiceImpl
) : Function<List<AlreLin>, List<AlreLin>> {

    override fun apply(cardLinkedCoupons: List<AlreLin>): List<AlreLin> = cardLinkedCoupons.filter { coupon ->
        val start = coupon.value.data.content?.activateableFrom?.let { timestampToEpochMillis(it) }
        val end = coupon.value.data.content?.activateableTo?.let { timestampToEpochMillis(it) }

        val now = System.currentTimeMillis()

        (end == null || now <= end) && (start == null || now >= start)

    }
}
