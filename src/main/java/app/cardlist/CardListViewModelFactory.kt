/*
 * Ignores modelClass and returns whatever the fragment's viewModelFactory creates, cast to T.
 */
package app.cardlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CardListViewModelFactory(private val fragment: CardListFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.viewModelFactory.create() as T
    }
}
