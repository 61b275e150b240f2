package cardlist

import app.loyalty.LoyaltyCardPlus
import app.ui.cardlist.CardListModel

/**
 * Mapper function in the rx chain that maps a list of cards to an data stream of changes/actions
 * of these cards
 */
class CardListSingleMapper(private val resolver: CardListViewModel) : b50.n_2<List<LoyaltyCardPlus>, x40.f_2<List<CardListModel.CardModel>>> {

  /**
   * An empty list emits one empty list through x40.f_2.t instead of combining zero feeds.
   */
  override fun apply(cardList: List<LoyaltyCardPlus>): x40.f_2<List<CardListModel.CardModel>> =
    if (cardList.isEmpty()) {
      x40.f_2.t(emptyList())
    } else {
      // map to a list of stream of action results for each card
      val actionResults = cardList.mapTo(ArrayList(cardList.size), { CardListViewModel.buildCardFeed(it, resolver) })
      // combine these streams to one
      x40.f_2.c(actionResults, ActionResultFilter)
    }
}
