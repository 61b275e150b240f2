/*
 * Orders offers by the string form of their resource path's collection, in natural string order.
 */
package app.offers2

import app.card.content.CardContent
import java.util.Comparator

object OfferPathComparator : Comparator<CardContent> {

  override fun compare(o1: CardContent, o2: CardContent): Int =
    compareValues(o1.resourcePath.collection.asString(), o2.resourcePath.collection.asString())
}
