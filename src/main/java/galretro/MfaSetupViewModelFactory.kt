/*
 * Ignores the requested class and returns the fragment's injected factory result, cast to that
 * type.
 */
package galretro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class MfaSetupViewModelFactory(private val owner: GalreTroFragment) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>) = owner.viewModelFactory.create() as T
}
