package app.alrelin

import app.util4.timestampToEpochMillis

class CouponValidityFilter(
    private val regionState: AlreLinServiceImpl
) : b50.n_2<List<AlreLin>, List<AlreLin>> {

    /**
     * A missing start or end leaves that side open; both bounds are inclusive, so a coupon ending
     * exactly now still passes.
     */
    override fun apply(cardLinkedCoupons: List<AlreLin>): List<AlreLin> = cardLinkedCoupons.filter { coupon ->
        val start = coupon.value.validity.range.start?.timestampToEpochMillis()
        val end = coupon.value.validity.range.end?.timestampToEpochMillis()

        val now = System.currentTimeMillis()

        (end == null || now <= end) && (start == null || now >= start)

    }
}
