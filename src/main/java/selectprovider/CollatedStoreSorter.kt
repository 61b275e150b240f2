/*
 * Reorders a provider list by each provider's name using the injected Collator, as an n_2 step
 * that takes a provider list and returns one.
 */
package selectprovider

import b50.n_2
import de.belnoza.ui.cards.stores.SelectProviderViewModel
import providers.Provider.PredefinedProvider
import java.text.Collator

internal class CollatedStoreSorter(
    val viewModel: SelectProviderViewModel,
    val collator: Collator
) : n_2<List<PredefinedProvider>, List<PredefinedProvider>> {
    // sorts the providers by the locale-aware collation of their names
    public override fun apply(storeList: List<PredefinedProvider>): List<PredefinedProvider> {
        // Each name's CollationKey is built once up front, so the sort compares ready keys instead
        // of re-collating strings; sortedWith is stable, so equal names keep their input order.
        return storeList
            .map { Pair(collator.getCollationKey(it.resource.info.name), it) }
            .sortedWith(CollationKeyComparator())
            .map { it.second }
    }
}
