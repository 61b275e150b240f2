/*
 * Orders provider pairs by their collation key alone and ignores the provider, so equal keys keep
 * their input order under a stable sort such as sortedWith.
 */
package app.ui.selectprovider

import app.sync.resources.ResourceProvider.PredefinedProvider
import java.text.CollationKey

class CollationKeyComparator : Comparator<Pair<CollationKey, PredefinedProvider>> {
    override fun compare(
        first: Pair<CollationKey, PredefinedProvider>,
        second: Pair<CollationKey, PredefinedProvider>
    ): Int {
        return compareValues(first.first, second.first)
    }
}
