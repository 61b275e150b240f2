/*
 * Turns a list of OfferBundle into an optional page state. Each bundle becomes a RelatedOfferItem
 * carrying the formatter's output for its offer and a flag set only for Leaflet offers; the items
 * are wrapped in Option.Some.
 */
package offerdetail

import Fk.n_2
import app.card.content.CardContent
import app.card.content.OfferBundle
import common.monad.Option
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import related.offers.RelatedOfferItem
import related.offers.NordaLioPageState

internal class OffersResultMapper(
    private val component: OfferDetailViewModel
) : n_2<Any?, Any?> {

    override fun apply(input: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val bundles = input as List<OfferBundle>
        // An empty list yields None rather than a page with no items.
        return if (bundles.isEmpty()) {
            Option.None
        } else {
            val items = bundles.map { bundle ->
                val cardType = component.offerFormatter
                    .get()
                    .format(bundle.offer)

                RelatedOfferItem(
                    bundle,
                    cardType,
                    bundle.offer is CardContent.Leaflet
                )
            }

            Option.Some(NordaLioPageState(items))
        }
    }
}
