/*
 * Passes the fragment's injected view model factory to the ViewModelProvider API, ignoring
 * modelClass and casting the result to T.
 */
package giftcard.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GiftCardStoreViewModelFactory(private val fragment: GiftCardStoreFragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return fragment.viewModelFactory.create() as T
    }
}
