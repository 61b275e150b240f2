package app.offerlist.viewmodel

import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace
import app.card.content.OfferBundle
import logging.Logger

/**
 * Dispatches the impression event of an offer only once per offer key; the keys already
 * reported are kept in the view model.
 */
class OfferImpressionTracker(
    private val offerItem: OfferBundle,
    private val viewModel: OfferListViewModel,
    private val offerSection: OfferImpressionPlace
) : () -> Unit {
    override fun invoke() {
        val offerKey = offerItem.key
        // Absent keys count as unreported. The key is marked before dispatch, so a nested call for
        // the same key cannot report it twice.
        if (viewModel.impressionsReported[offerKey] != true) {
            viewModel.impressionsReported[offerKey] = true
            Logger.d("OfferListViewModel: reporting offer impressed event: $offerKey")
            viewModel.eventSink.get().dispatch(
                OfferImpressedEvent(
                    offerItem.offer,
                    offerSection
                )
            )
        }
    }
}
