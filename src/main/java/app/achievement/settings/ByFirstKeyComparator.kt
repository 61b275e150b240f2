/*
 * Sorts achievements by primarySortKey in descending order, because rhs's key is compared against
 * lhs's.
 */
package app.achievement.settings

import app.achievement.Achievement

class ByFirstKeyComparator<T> : Comparator<Achievement> {

    override fun compare(lhs: Achievement, rhs: Achievement): Int {
        return compareValues(rhs.primarySortKey, lhs.primarySortKey)
    }
}
