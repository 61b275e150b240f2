/*
 * Orders items by casting each to String and delegating to ViewUtils.compareNullable; a non-String
 * item throws on the cast.
 */
package app.pass2

import app.support.ViewUtils

internal class NameComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {

        val n1 = o1 as String
        val n2 = o2 as String

        return ViewUtils.compareNullable(n1, n2)
    }
}
