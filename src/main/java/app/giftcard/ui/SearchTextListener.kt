package app.giftcard.ui

import androidx.appcompat.widget.SearchView

class SearchTextListener(val owner: GiftCardProductsFragment) : SearchView.m_2 {

    /**
     * Submitting does nothing; each text change updates the search query.
     */
    override fun b(query: String) = Unit

    override fun a(newText: String) {
        owner.viewModel.searchQuery.update(newText)
    }
}
