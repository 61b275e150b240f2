/*
 * Creates the offer detail view model by reading the offer identity, open source and start page
 * from the activity's intent. It then passes these values to the activity's own viewModelFactory.
 */
package de.belnoza.belnoza.feature.offers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import offer.open.OfferOpenSource
import de.belnoza.syncclient.path.ResourcePath

class OfferDetailViewModelFactory(val activity: OfferDetailActivity): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The identity extra is required, and the !! throws if it is missing.
        val identity = activity.intent.getParcelableExtra<ResourcePath>(
            "offer_identity"
        )!!
        val openSource = activity.intent.getSerializableExtra("source") as OfferOpenSource
        // The start page defaults to 0 when the extra is absent.
        val startIndex = activity.intent.getIntExtra("intent_key_page_number", 0)
        return activity.viewModelFactory.create(identity, openSource, startIndex) as T
    }
}
