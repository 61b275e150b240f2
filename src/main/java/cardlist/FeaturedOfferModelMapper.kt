/*
 * Maps the offers stream to the featured slot of the Card List. The first bundle left after
 * filtering for the CardListFeatured placement becomes one featured model, carrying its click,
 * impression and activation actions. No match gives an empty list.
 */
package cardlist

import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.ui.cardlist.CardListModel
import io.reactivex.rxjava3.functions.Function

class FeaturedOfferModelMapper(private val viewModel: CardListViewModel) : Function<List<OfferBundle>, List<CardListModel>> {
    override fun apply(offers: List<OfferBundle>): List<CardListModel> {
        val bundle = offers
            .filterOffers(PlacementType.CardListFeatured)
            .firstOrNull()
        return listOfNotNull(
            bundle?.let {
                CardListModel.FeaturedOfferModel(
                    bundle,
                    OfferViewClickHandler(bundle, viewModel),
                    OfferImpressionTracker(bundle, viewModel),
                    FeaturedOfferActivator(bundle, viewModel)
                )
            }
        )
    }
}
