/*
 * Bridges ViewModelProvider to the fragment's injected factory; the requested class is ignored and
 * the result cast unchecked to T.
 */
package app.giftcard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GiftCardViewModelFactory(private val fragment: GiftCardProductsFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.viewModelFactory.create() as T
    }
}
