/*
 * Makes sure Bk.f_2.u always receives a non-empty list: an empty input is replaced by a
 * one-element list holding DividerModel.
 */
package app.cardlist2

import app.cardlist.models.CardListModel

class CardListEntryMapper<T, R> : Fk.n_2<T, R> {
    override fun apply(t: T): R {
        val cardListEntryModels = t as List<*>
        return when {
            cardListEntryModels.isNotEmpty() -> Bk.f_2.u(cardListEntryModels)
            else -> Bk.f_2.u(listOf(CardListModel.DividerModel))
        } as R
    }
}
