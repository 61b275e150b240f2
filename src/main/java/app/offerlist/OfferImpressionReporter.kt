/*
 * Reports an impression for one offer at most once per offer key. The record of reported keys is a
 * map on the view model, shared by every reporter built from that view model.
 */
package app.offerlist

import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace
import app.card.content.OfferBundle

class OfferImpressionReporter(
    private val offerEntry: OfferBundle,
    private val viewModel: OfferListViewModel,
    private val sectionType: OfferImpressionPlace
) : () -> Unit {

    override fun invoke() {
        val offerKey = offerEntry.key
        // A missing key counts as not yet reported. The flag is set before dispatch, so a repeated
        // call for the same key does nothing.
        if (viewModel.reportedImpressions[offerKey] != true) {
            viewModel.reportedImpressions[offerKey] = true
            app.logging.Logger2.d("OfferListViewModel: reporting offer impressed event: $offerKey")
            viewModel.eventSink.get().dispatch(OfferImpressedEvent(offerEntry.offer, sectionType))
        }
    }
}
