/*
 * Casts the input to an array and keeps only its CardModel elements, in their order, in a new
 * ArrayList.
 */
package app.cardlist2

import app.cardlist.model.CardListEntryModel.CardModel

object ActivePassFilter : Fk.n_2<Any?, Any?> {

    override fun apply(all: Any?): Any? {
        val filtered = (all as Array<*>).mapNotNullTo(ArrayList()) {
            it as? CardModel
        }
        return filtered
    }
}
