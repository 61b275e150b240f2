/*
 * Returns true when any OfferBundle's offer reports isDisabled() == false; an empty list returns
 * false.
 */
package app.cardlist2

import app.card.content.OfferBundle

object AnyEnabledCheck : Fk.n_2<Any?, Any?> {

    override fun apply(offers: Any?): Any? {
        return (offers as List<*>).any {
            val offer = it as OfferBundle
            offer.getOffer().isDisabled() == false
        }
    }
}
