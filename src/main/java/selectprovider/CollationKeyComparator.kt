/*
 * Compares pairs by their first element as a CollationKey, where compareValues puts a null key
 * before any non-null key.
 */
package selectprovider

import java.text.CollationKey

internal class CollationKeyComparator : Comparator<Any> {
    public override fun compare(a: Any, b: Any): Int {
        return compareValues(
            (a as Pair<*, *>).first as CollationKey?, (b as Pair<*, *>).first as CollationKey?
        )
    }
}
