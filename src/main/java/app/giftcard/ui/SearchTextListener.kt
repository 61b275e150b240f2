/*
 * Forwards every query text change to the view model's searchQuery; both callbacks return true,
 * marking the event as handled.
 */
package app.giftcard.ui

import androidx.appcompat.widget.SearchView

class SearchTextListener(val owner: GiftCardProductsFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean = true

    override fun onQueryTextChange(newText: String): Boolean {
        owner.viewModel.searchQuery.onNext(newText)
        return true
    }
}
