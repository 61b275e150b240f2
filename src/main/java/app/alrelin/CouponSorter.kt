/*
 * Returns a sorted copy; coupons with equal sortKeys keep their input order.
 */
package app.alrelin

import io.reactivex.rxjava3.functions.Function

object CouponSorter : Function<List<AlreLin>, List<AlreLin>> {
    override fun apply(t: List<AlreLin>): List<AlreLin> {
        return t.sortedWith(CouponComparator())
    }
}
