package cardlist

import app.ui.cardlist.CardListModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**
 * We have two modes in the Card List.
 * One showing the entries and the other showing the empty state
 */
object CardListEntriesMapper : Function<List<CardListModel>, Flowable<List<CardListModel>>> {
    /**
     * An empty list becomes a single EmptyStateModel, so subscribers never receive an empty list
     * from this mapper.
     */
    override fun apply(cardListEntryModels: List<CardListModel>): Flowable<List<CardListModel>> {
        return if (cardListEntryModels.isNotEmpty()) {
            Flowable.just(cardListEntryModels)
        } else {
            Flowable.just(listOf(CardListModel.EmptyStateModel))
        }
    }
}
