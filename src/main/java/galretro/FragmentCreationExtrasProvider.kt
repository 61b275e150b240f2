/*
 * Hands a fragment's host activity's default view model creation extras to lazy lookup.
 */
package galretro

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasProvider(private val fragment: Fragment) : Function0<CreationExtras> {
	override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
