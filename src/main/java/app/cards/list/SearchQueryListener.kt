/*
 * Logs the text passed to a and pushes it into the fragment view model's searchQuery stream; b
 * leaves its query unused.
 */
package app.cards.list

import androidx.appcompat.widget.SearchView
import logging.Logger

class SearchQueryListener(
    private val fragment: CardListFragment
) : SearchView.m_2 {
    override fun b(query: String) {
    }

    override fun a(newText: String) {
        val viewModel = fragment.viewModel
        Logger.log("CardListViewModel updateSearchQuery $newText")
        viewModel.searchQuery.onNext(newText)
    }
}
