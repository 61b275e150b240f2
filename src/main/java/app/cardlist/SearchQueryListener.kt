/*
 * Logs every change in the search text and writes it into the fragment view model's searchQuery.
 * Both callbacks return false, which leaves SearchView's default handling in place.
 */
package app.cardlist

import androidx.appcompat.widget.SearchView
import app.logging.Logger2

class SearchQueryListener(private val fragment: CardListFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        val viewModel = fragment.viewModel
        Logger2.log("CardListViewModel updateSearchQuery $newText")
        viewModel.searchQuery.set(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
}
