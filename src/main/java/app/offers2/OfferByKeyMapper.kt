/*
 * Picks the first offer whose key equals the given one, wrapping it in an Option that is empty
 * when none matches.
 */
package app.offers2

import app.card.content.CardContent
import offerkeys.key
import common.monad.Option

class OfferByKeyMapper(val key: String) : io.reactivex.rxjava3.functions.Function<List<CardContent>, Option<CardContent>> {

  override fun apply(offers: List<CardContent>): Option<CardContent> {
    val item = offers.firstOrNull { it.key == key }
    return Option.ofNullable(item)
  }
}
