/*
 * Compares only the Section of each pair through ViewUtils.compareNullable; the second value never
 * affects the order.
 */
package app.giftcard.ui

import app.support.ViewUtils

/** Orders pairs by their [GiftCardProductsViewModel.Section]. */
class ProductSortComparator<T>: Comparator<Pair<GiftCardProductsViewModel.Section, T>> {
    override fun compare(
        o1: Pair<GiftCardProductsViewModel.Section, T>,
        o2: Pair<GiftCardProductsViewModel.Section, T>
    ): Int {
        return ViewUtils.compareNullable(o1.first, o2.first)
    }
}
