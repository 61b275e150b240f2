/*
 * Casts the input to a list of ResourceProvider and passes it to withPlacement with an
 * OfferDetails placement built from the offer given at construction.
 */
package offerdetail

import Fk.n_2
import app.card.content.CardContent
import app.card.content.PlacementType
import app.placement.withPlacement
import app.sync.resources.ResourceProvider

internal class ProviderListMapper(
    private val offerSource: CardContent
) : n_2<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val providers = input as List<ResourceProvider>

        return withPlacement(
            providers,
            PlacementType.OfferDetails(offerSource)
        )
    }
}
