/*
 * Orders SearchResult values by name through compareValues, where a null name sorts first; any
 * other argument type fails the cast.
 */
package selectprovider

import de.belnoza.ui.cards.stores.SelectProviderViewModel

internal class StoreNameComparator : Comparator<Any> {
    public override fun compare(a: Any, b: Any): Int {
        return compareValues(
            (a as SelectProviderViewModel.SearchResult).name,
            (b as SelectProviderViewModel.SearchResult).name
        )
    }
}
