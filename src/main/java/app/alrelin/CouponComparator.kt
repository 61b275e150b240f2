/*
 * Orders coupons by the ascending sortKey of their synced data.
 */
package app.alrelin

import java.util.Comparator

class CouponComparator : Comparator<AlreLin> {
    override fun compare(first: AlreLin, second: AlreLin): Int {
        return compareValues(first.value.data.sortKey, second.value.data.sortKey)
    }
}
