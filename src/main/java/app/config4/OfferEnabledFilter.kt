/*
 * Keeps an offer only when it is present and its isActive flag is false. An absent offer and an
 * active offer both give an empty Option.
 */
package app.config4

import app.offer.model.Offer
import app.util.monad.Option
import b50.n_2
import x40.s_2

object OfferEnabledFilter : n_2<Option<Offer>, s_2<Option<Offer>>> {
  override fun apply(offer: Option<Offer>): s_2<Option<Offer>> {
    val isActive: Boolean? = offer.getOrNull()?.isActive
    val result: s_2<Option<Offer>>
    result = if (isActive == null) {
      s_2.g(Option.None)
    } else {
      if (isActive) {
        s_2.g(Option.None)
      } else {
        s_2.g(offer)
      }
    }
    return result
  }


}
