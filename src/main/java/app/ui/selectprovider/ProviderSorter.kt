/*
 * Sorts providers by name with a locale collator. It computes one collation key per provider up
 * front, so each comparison uses a precomputed key instead of collating the strings again.
 */
package app.ui.selectprovider

import app.functions.ThrowingFunction
import app.sync.resources.ResourceProvider.PredefinedProvider
import de.belnoza.ui.cards.stores.SelectProviderViewModel
import java.text.CollationKey
import java.text.Collator

class ProviderSorter(
    private val viewModel: SelectProviderViewModel,
    private val collator: Collator
) : ThrowingFunction<List<PredefinedProvider>, List<PredefinedProvider>> {
    /**
     * Sort the providers according to the locale collator.
     */
    override fun apply(providers: List<PredefinedProvider>): List<PredefinedProvider> {
        // Pairs each provider with the key of its name. An empty input gives an empty result.
        val collateKeyComparable: List<Pair<CollationKey, PredefinedProvider>> =
            providers.map {
                val collationKey = collator.getCollationKey(it.name)
                Pair(collationKey, it)
            }
        // The comparator looks only at the key, and the final map drops the keys to return the
        // providers in collated order.
        return collateKeyComparable.sortedWith(CollationKeyComparator()).map { it.second }
    }
}
