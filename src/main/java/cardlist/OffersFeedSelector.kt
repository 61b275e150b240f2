/*
 * Chooses the featured offers stream. After a search it emits a single empty list. Otherwise it
 * maps the offer service's offers to featured models.
 */
package cardlist

import app.ui.cardlist.CardListModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class OffersFeedSelector(private val viewModel: CardListViewModel) : Function<Boolean, Flowable<List<CardListModel>>> {
    override fun apply(hideBecauseSearchWasExecuted: Boolean): Flowable<List<CardListModel>> {
        return when (hideBecauseSearchWasExecuted) {
            false -> viewModel.offerService.get().offers().map(FeaturedOfferModelMapper(viewModel))
            true -> Flowable.just(emptyList())
        }
    }
}
