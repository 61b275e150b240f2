/*
 * Creates the carousel view model from the fragment's arguments: decodes the resource path string,
 * looks up the open source, and passes both to the fragment's injected factory.
 */
package app.offers.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events.offeropen.OfferOpenSource
import de.belnoza.syncclient.path.ResourcePath
import paths.PathCodec

class SelroNiaViewModelFactory(private val fragment: SelroNiaCarouselFragment) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModelFactory: SelroNiaCarouselViewModel.Factory = fragment.viewModelFactory
        // A missing argument bundle or key, a path that decodes to another type, or an unknown
        // open source value throws here.
        val resourcePathValue =
            fragment.requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!
        val resourcePath: ResourcePath = PathCodec.Decoder.decode(resourcePathValue) as ResourcePath
        val offerOpenSourceValue =
            fragment.requireArguments().getString("OFFER_OPEN_SOURCE")!!
        val openSource: OfferOpenSource =
            OfferOpenSource.Lookup.fromValue(offerOpenSourceValue)!!
        return viewModelFactory.create(resourcePath, openSource) as T
    }
}
