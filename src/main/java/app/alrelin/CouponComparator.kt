package app.alrelin

import java.util.Comparator

class CouponComparator : Comparator<AlreLin> {
    override fun compare(p0: AlreLin, p1: AlreLin): Int {
        // Sorts by position in ascending order. Equal positions compare as 0.
        return compareValues(p0.value.data.sortKey, p1.value.data.sortKey)
    }
}
