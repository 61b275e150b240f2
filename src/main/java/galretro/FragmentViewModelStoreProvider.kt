/*
 * Hands a fragment's host activity's ViewModelStore to lazy view model lookup on demand.
 */
package galretro

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
