/*
 * Turns each section's offer bundles into displayable offer items and keeps the section keys
 * unchanged. Each item gets a validity label from the view model's formatter, plus a click handler
 * and an impression tracker that are both tagged with the section's tracking value.
 */
package app.offerlist.viewmodel

import analytics.offer2.OfferImpressionPlace
import app.card.content.CardContent
import app.offerlist.viewmodel.OfferListItem.OfferItem
import app.offerlist.viewmodel.OfferListViewModel.Section as OfferSection
import offer.open.OfferOpenSource
import io.reactivex.rxjava3.functions.Function

class OfferSectionItemsMapper(private val viewModel: OfferListViewModel) :
    Function<OfferSections, Map<OfferSection, List<OfferItem.Offer>>> {
    override fun apply(offerSections: OfferSections): Map<OfferSection, List<OfferItem.Offer>> {
        return offerSections.mapValues { (offerSection, offerItems) ->
            offerItems.map { offerItem ->
                val offer = offerItem.offer
                val validityLabelFactory = viewModel.validityFormatter.get()
                val offerValidity = validityLabelFactory.formatLabel(offer)
                // The section picks both tracking values. A bundle in MAIN_OFFERS opens with
                // OFFER_LIST_MAIN_SECTION and reports impressions with the matching impression
                // place, so each when must cover every section.
                val trackingSection =
                    when (offerSection) {
                        OfferSection.FEATURED_OFFERS -> OfferOpenSource.OFFER_LIST_FEATURED_SECTION
                        OfferSection.MAIN_OFFERS -> OfferOpenSource.OFFER_LIST_MAIN_SECTION
                        OfferSection.OTHER_OFFERS -> OfferOpenSource.OFFER_LIST_OTHER_SECTION
                    }
                val offerSectionTrackingLabel =
                    when (offerSection) {
                        OfferSection.FEATURED_OFFERS -> OfferImpressionPlace.OFFER_LIST_FEATURED_SECTION
                        OfferSection.MAIN_OFFERS -> OfferImpressionPlace.OFFER_LIST_MAIN_SECTION
                        OfferSection.OTHER_OFFERS -> OfferImpressionPlace.OFFER_LIST_OTHER_SECTION
                    }
                // Only featured items are highlighted.
                val highlighted = offerSection == OfferSection.FEATURED_OFFERS
                // The placement image must be non-null, because !! throws otherwise; leaflet
                // offers are flagged by their CardContent type.
                OfferItem.Offer(
                    offerItem.key,
                    offerItem.offerPlacement.image!!,
                    offer.issuer.name,
                    offerValidity,
                    offer is CardContent.Leaflet,
                    highlighted,
                    offer.isActive,
                    OfferItemClickHandler(viewModel, offerItem, trackingSection),
                    OfferImpressionTracker(offerItem, viewModel, offerSectionTrackingLabel)
                )
            }
        }
    }
}
