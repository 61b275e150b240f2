/*
 * Creates the leaflet view model with the fragment's injected factory, reading the resource path
 * and open source from the fragment's arguments.
 */
package selronia.leaflet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import offer.open.OfferOpenSource
import paths.SyncPath

internal class FragmentViewModelFactory(
    private val fragment: SelroNiaLeafletFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return with(fragment) {
            // Both argument keys must be set and the source must map to a value, or a !! throws;
            // modelClass is ignored.
            viewModelFactory.create(
                resourcePath = SyncPath.parse(requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!) as ResourcePath,
                offerOpenSource = OfferOpenSource.fromValue(requireArguments().getString("OFFER_OPEN_SOURCE")!!)!!
            )
        } as T
    }
}
