package cardlist

import app.ui.cardlist.CardListModel

/**
 * filter and cast
 *
 * this is necessary because there is no way for rx to guarantee right typing with combine latest
 */
object ActionResultFilter : io.reactivex.rxjava3.functions.Function<Array<Any>, List<CardListModel.CardModel>> {
  /**
   * Elements that are not CardModel are dropped and order is kept: [m1, "x", m2] gives [m1, m2].
   */
  override fun apply(all: Array<Any>): List<CardListModel.CardModel> =
    all.filterIsInstance<CardListModel.CardModel>()
}
