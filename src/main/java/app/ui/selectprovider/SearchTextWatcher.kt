/*
 * Reacts only once an edit is complete. It records in the view model's search state that search
 * was used, together with the current term, and then offers that term to the search-term flow.
 */
package app.ui.selectprovider

import android.text.Editable
import android.text.TextWatcher
import de.belnoza.ui.cards.stores.SelectProviderActivity

class SearchTextWatcher(private val activity: SelectProviderActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips both the state update and the emission.
        s?.toString()?.let { searchTerm ->
            with(activity.viewModel) {
                searchState = searchState.copy(
                    hasUsedSearch = true,
                    persistedSearchTerm = searchTerm
                )
                // tryEmit does not suspend, so whether a term can be dropped depends on how the
                // flow is buffered.
                searchTermFlow.tryEmit(searchTerm)
            }
        }
    }
}
