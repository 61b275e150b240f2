/*
 * Forwards each change of query text to the view model's searchQuery channel, while submitting
 * only consumes the event.
 */
package giftcard.components

import androidx.appcompat.widget.SearchView

class SearchQueryListener(private val fragment: GiftCardStoreFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        fragment.viewModel.searchQuery.send(newText)
        return true
    }
}
