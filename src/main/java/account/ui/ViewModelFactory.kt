/*
 * Ignores modelClass and returns whatever the fragment's injected factory creates, cast unchecked
 * to T; that factory must already be injected.
 */
package account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val fragment: AccountFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        fragment.viewModelFactory.create() as T
}
