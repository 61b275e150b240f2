/*
 * Turns an optional offer into an optional link string, built by createOfferLink with
 * AppStartSource.NOTIFICATION. An empty Option stays empty.
 */
package app.config4

import app.events.appstart2.AppStartSource
import app.offer.model.Offer
import app.util.monad.Option
import b50.n_2
import offerlink.createOfferLink

object OfferIdExtractor : n_2<Option<Offer>, Option<String>> {
  override fun apply(offerOption: Option<Offer>): Option<String> {
    val offer = offerOption.getOrNull()
    val result: Option<String> = if (offer == null) {
      Option.None
    } else {
      val link = createOfferLink(offer, AppStartSource.NOTIFICATION).toString()
      Option.Some(link)
    }
    return result
  }
}
