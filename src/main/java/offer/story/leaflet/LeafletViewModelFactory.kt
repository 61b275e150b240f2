package offer.story.leaflet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events.offeropen.OfferOpenSource
import de.belnoza.syncclient.path.ResourcePath
import paths.ResourcePathParser

class LeafletViewModelFactory(private val fragment: SelroNiaLeafletFragment) : ViewModelProvider.Factory {

    /**
     * Creates the [SelroNiaLeafletViewModel] from the fragment's arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Both argument keys must be present. A missing key or an unknown source throws
        // NullPointerException, and a non-ResourcePath result throws ClassCastException. The cast
        // to T assumes SelroNiaLeafletViewModel was requested.
        return fragment.run {
            viewModelFactory.create(
                ResourcePathParser.parse(
                    fragment.requireArguments().getString("OFFER_STORY_RESOURCE_PATH")!!
                ) as ResourcePath,
                OfferOpenSource.fromValue(
                    fragment.requireArguments().getString("OFFER_OPEN_SOURCE")!!
                )!!
            )
        } as T
    }
}
