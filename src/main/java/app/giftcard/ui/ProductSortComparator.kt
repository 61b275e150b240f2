package app.giftcard.ui

import app.support.ViewUtils

/** Orders pairs by their [ProductsViewModel.SortItem]. */
class ProductSortComparator<T>: Comparator<Pair<ProductsViewModel.SortItem, T>> {
    override fun compare(
        o1: Pair<ProductsViewModel.SortItem, T>,
        o2: Pair<ProductsViewModel.SortItem, T>
    ): Int {
        // Only the sort items are compared; the paired values never affect the order.
        return ViewUtils.compareNullable(o1.first, o2.first)
    }
}
