/*
 * Builds the gallery view model from the activity's intent: it reads the ordered story paths, the
 * selected path and the open source, parses them, and passes them to the injected assisted
 * factory.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import offer.open.OfferOpenSource
import paths.SyncPath

class SelroNiaViewModelFactory(
    private val activity: SelroNiaGalleryActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each extra is required; a missing one throws here.
        val list = activity.intent.getStringArrayListExtra(SelroNiaGalleryActivity.EXTRA_ORDERED_OFFER_STORIES)!!
        // Keeps the intent order; each parsed path is cast to ResourcePath, which throws if parse
        // yields another type.
        val referenceList = list.mapTo(ArrayList(list.size)) { SyncPath.parse(it!!) as ResourcePath }
        val referenceForOffer =
            SyncPath.parse(activity.intent.getStringExtra(SelroNiaGalleryActivity.EXTRA_OFFER_STORY_REFERENCE)!!) as ResourcePath
        val analyticsSourceString = activity.intent.getStringExtra(SelroNiaGalleryActivity.KEY_OFFER_OPEN_SOURCE)!!
        // The cast holds because viewModels only ever asks this factory for
        // SelroNiaGalleryViewModel.
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(
            referenceForOffer, referenceList,
            OfferOpenSource.fromValue(analyticsSourceString)!!
        ) as T
    }
}
