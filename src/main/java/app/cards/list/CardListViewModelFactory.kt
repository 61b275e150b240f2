/*
 * Meets the factory contract by calling create on the fragment's viewModelFactory and casting the
 * result, whatever modelClass asks for.
 */
package app.cards.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CardListViewModelFactory(private val fragment: CardListFragment) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return with(
            fragment.viewModelFactory
        ) {
            this.create()
        } as T
    }
}
