/*
 * Combines a hints value and the fetched offer bundles into an optional related-offers page state.
 * The hints argument is never read. Each bundle becomes one RelatedOfferItem in the same order,
 * with a validity label from the presenter's offer formatter and a flag set when the bundle's
 * offer is a leaflet.
 */
package app.offers.detail

import app.card.content.CardContent
import app.card.content.OfferBundle
import app.util.monad.Option
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import related.offers.RelatedOfferItem
import related.offers.NordaLioPageState

class HintedOffersCombiner(private val presenter: OfferDetailViewModel) :
    io.reactivex.rxjava3.functions.BiFunction<Any, List<OfferBundle>, Option<NordaLioPageState>> {
    override fun apply(
        hints: Any,
        fetchedOffers: List<OfferBundle>
    ): Option<NordaLioPageState> = if (fetchedOffers.isEmpty()) {
        // An empty list yields None rather than a page state with no items.
        Option.None
    } else {
        Option.Some(
            NordaLioPageState(
                offerItems = fetchedOffers.map {
                    RelatedOfferItem(
                        offerBundle = it,
                        validityText = presenter.offerFormatter.get().formatLabel(it.offer),
                        isLeaflet = it.offer is CardContent.Leaflet
                    )
                }
            )
        )
    }
}
