/*
 * Finds the first offer whose resource path equals the given path and returns it as an Option,
 * empty when no offer matches.
 */
package app.offers2

import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

class OfferByPathMapper(val path: ResourcePath) : io.reactivex.rxjava3.functions.Function<List<CardContent>, Option<CardContent>> {

  override fun apply(offers: List<CardContent>): Option<CardContent> {
    val leaflet = offers.firstOrNull { it.resourcePath == path }
    return Option.ofNullable(leaflet)
  }
}
