/*
 * Builds the clickout view model from the resource path stored in the fragment's arguments,
 * handing the work to the fragment's injected assisted factory.
 */
package selronia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

internal class SelroNiaViewModelFactory(
    private val fragment: SelroNiaClickoutFragment
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and throws if the OFFER_STORY_RESOURCE_PATH argument is absent.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm = fragment.viewModelFactory.create(
            SyncPath.Factory.parse(
                fragment.requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!
            ) as ResourcePath
        )
        return vm as T
    }
}
