/*
 * Orders provider items by name; compareValues sorts a null name before any non-null name.
 */
package de.belnoza.ui.cards.stores

class ProviderNameComparator : Comparator<SelectProviderViewModel.ProviderItem> {
    override fun compare(o1: SelectProviderViewModel.ProviderItem, o2: SelectProviderViewModel.ProviderItem) =
        compareValues(o1.name, o2.name)
}
