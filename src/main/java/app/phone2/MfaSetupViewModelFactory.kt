/*
 * Bridges ViewModelProvider to the fragment's injected factory: it ignores modelClass and casts
 * whatever create() returns to the requested type.
 */
package app.phone2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MfaSetupViewModelFactory(
        private val fragment: GalreTroFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            fragment.viewModelFactory.create() as T
}
