package cardlist

import app.loyalty.LoyaltyCardPlus
import app.ui.cardlist.CardListModel

/**
 * Mapper function in the rx chain that maps a list of cards to an data stream of changes/actions
 * of these cards
 */
class CardListSingleMapper(private val resolver: CardListViewModel) : io.reactivex.rxjava3.functions.Function<List<LoyaltyCardPlus>, io.reactivex.rxjava3.core.Flowable<List<CardListModel.CardModel>>> {

  /**
   * An empty list emits one empty list through Flowable.just instead of combining zero feeds.
   */
  override fun apply(cardList: List<LoyaltyCardPlus>): io.reactivex.rxjava3.core.Flowable<List<CardListModel.CardModel>> =
    if (cardList.isEmpty()) {
      io.reactivex.rxjava3.core.Flowable.just(emptyList())
    } else {
      // map to a list of stream of action results for each card
      val actionResults = cardList.mapTo(ArrayList(cardList.size), { CardListViewModel.buildCardFeed(it, resolver) })
      // combine these streams to one
      io.reactivex.rxjava3.core.Flowable.combineLatest(actionResults, ActionResultFilter)
    }
}
