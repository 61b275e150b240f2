/*
 * Orders points transactions newest first and puts undated ones last.
 */
package app.carddetail

import app.model.PointsBalanceTransaction

internal class TransactionDateComparator : Comparator<PointsBalanceTransaction> {

    /**
     * The swapped arguments give descending order, and compareValues ranks null lowest.
     */
    override fun compare(o1: PointsBalanceTransaction, o2: PointsBalanceTransaction): Int =
            compareValues(o2.date?.value, o1.date?.value)

}
