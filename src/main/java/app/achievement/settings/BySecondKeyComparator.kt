/*
 * Sorts achievements by secondarySortKey in descending order, because the arguments are swapped
 * before compareValues is called.
 */
package app.achievement.settings

import app.achievement.Achievement

class BySecondKeyComparator<T> : Comparator<Achievement> {

    override fun compare(lhs: Achievement, rhs: Achievement): Int {
        return compareValues(rhs.secondarySortKey, lhs.secondarySortKey)
    }
}
