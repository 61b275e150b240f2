/*
 * Builds the carousel view model for a fragment. It reads the resource path and the open source
 * from the fragment's arguments and hands them to the fragment's assisted factory.
 */
package offer.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import offer.open.OfferOpenSource
import paths.SyncPath

class SelroNiaViewModelFactory(
    private val fragment: SelroNiaCarouselFragment
) : ViewModelProvider.Factory {

    /**
     * Throws if the arguments are absent, if either key is missing, if the parsed path is not a
     * ResourcePath, or if fromValue returns null; the view model is built the same way for any
     * modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        fragment.viewModelFactory.create(
            resourcePath = SyncPath.parse(fragment.requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!) as ResourcePath,
            offerOpenSource = OfferOpenSource.fromValue(
                fragment.requireArguments().getString("OFFER_OPEN_SOURCE")!!
            )!!
        ) as T
}
