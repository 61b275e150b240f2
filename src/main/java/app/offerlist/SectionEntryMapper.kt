/*
 * Turns each section's offer bundles into offer rows, keeping the section keys and the order
 * within each list. Each row gets a formatted validity, display flags and two callbacks: an
 * OfferItemClickHandler tagged with the section's open source, and an OfferImpressionReporter
 * tagged with the section's impression place. Both callbacks are bound to the view model.
 */
package app.offerlist

import analytics.offer2.OfferImpressionPlace
import app.offerlist.Offer
import app.card.content.OfferBundle
import offer.open.OfferOpenSource

class SectionEntryMapper(
    private val viewModel: OfferListViewModel
) : Fk.n_2<
    Map<OfferListViewModel.Section, List<OfferBundle>>,
    Map<OfferListViewModel.Section, List<OfferListState.OfferListItem.Offer>>
    > {
    override fun apply(
        offerSections: Map<OfferListViewModel.Section, List<OfferBundle>>
    ): Map<OfferListViewModel.Section, List<OfferListState.OfferListItem.Offer>> {
        return offerSections.mapValues { (section, offers) ->
            offers.map { bundle ->
                val formattedValidity = viewModel.validityFormatter.get().format(bundle.offer)
                // Both when blocks map a section to its counterpart in a separate enum. As
                // expressions without an else branch, they must cover every section, so adding a
                // section needs a new branch in each.
                val openSource = when (section) {
                    OfferListViewModel.Section.FEATURED_OFFERS -> OfferOpenSource.OFFER_LIST_FEATURED_SECTION
                    OfferListViewModel.Section.MAIN_OFFERS -> OfferOpenSource.OFFER_LIST_MAIN_SECTION
                    OfferListViewModel.Section.OTHER_OFFERS -> OfferOpenSource.OFFER_LIST_OTHER_SECTION
                }
                val imprPlace = when (section) {
                    OfferListViewModel.Section.FEATURED_OFFERS -> OfferImpressionPlace.OFFER_LIST_FEATURED_SECTION
                    OfferListViewModel.Section.MAIN_OFFERS -> OfferImpressionPlace.OFFER_LIST_MAIN_SECTION
                    OfferListViewModel.Section.OTHER_OFFERS -> OfferImpressionPlace.OFFER_LIST_OTHER_SECTION
                }
                // Only rows from FEATURED_OFFERS are flagged as featured, whatever the offer
                // itself is.
                val isFeatured = section == OfferListViewModel.Section.FEATURED_OFFERS

                // return@map returns this row from the map lambda only, not from apply.
                // providerLogo is filled with the issuer's name, and isOpened with the offer's
                // isActive flag.
                return@map OfferListState.OfferListItem.Offer(
                    id = bundle.key,
                    offerImage = bundle.offerPlacement.offerImage,
                    providerLogo = bundle.offer.issuer.name,
                    validity = formattedValidity,
                    isLeaflet = bundle.offer is Offer.Leaflet,
                    isFeaturedOffer = isFeatured,
                    isOpened = bundle.offer.isActive,
                    onClick = OfferItemClickHandler(
                        viewModel = viewModel,
                        offerEntry = bundle,
                        sectionType = openSource
                    ),
                    impressionCallback = OfferImpressionReporter(
                        offerEntry = bundle,
                        viewModel = viewModel,
                        sectionType = imprPlace
                    )
                )
            }
        }
    }
}
