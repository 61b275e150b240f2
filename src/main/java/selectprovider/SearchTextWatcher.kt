/*
 * Forwards each edit of a text field to the activity's view model, which records the text in its
 * search state and then emits it on the search-term relay.
 */
package selectprovider

import android.text.Editable
import android.text.TextWatcher
import de.belnoza.ui.cards.stores.SelectProviderActivity

class SearchTextWatcher(val activity: SelectProviderActivity) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // A null Editable does nothing, but an emptied field still records and emits an empty
        // string.
        editable?.toString()?.let {
            with(activity.viewModel) {
                // The state is updated before the emit, so anything reacting to the relay already
                // sees hasUsedSearch set and the new term.
                searchState = searchState.copy(hasUsedSearch = true, persistedSearchTerm = it)
                searchTermRelay.emit(it)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
