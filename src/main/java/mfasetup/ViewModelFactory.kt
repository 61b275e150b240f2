/*
 * Builds the view model by delegating to the fragment's injected factory, whatever class is
 * requested, and casts the result to that class.
 */
package mfasetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(
        private val fragment: PhoneVerificationFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            fragment.viewModelFactory.create() as T
}
