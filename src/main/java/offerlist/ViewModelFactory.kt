/*
 * Gives the view model provider whatever the fragment's injected viewModelFactory creates, cast to
 * the requested type.
 */
package offerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(private val fragment: OfferListFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.viewModelFactory.create() as T
    }
}
