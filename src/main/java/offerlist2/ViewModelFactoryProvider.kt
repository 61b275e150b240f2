/*
 * Builds view models through the owner's viewModelFactory, ignoring modelClass and casting the
 * result to T.
 */
package offerlist2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val owner: OfferListFragment)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return owner.viewModelFactory.create() as T
    }
}
