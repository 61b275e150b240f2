/*
 * Finds the first offer, in list order, whose i_2.i value equals the target's offer_id or whose
 * analytics groupId equals the target's offer_group_id.
 */
package app.config4

import app.offer.model.Offer
import app.util.monad.Option
import b50.n_2
import de.belnoza.belnoza.library.services.push.legacy.dtos.TargetSpec

class OfferMatcher(
  private val pushService: NotificationImageService,
  private val target: TargetSpec,
) : n_2<List<Offer>, Option<Offer>> {
  override fun apply(offers: List<Offer>): Option<Offer> {
    var found: Offer? = null
    for (offer in offers) {
      // A null offer_id or offer_group_id never matches. An empty list, or a target with both
      // fields null, therefore yields an empty Option.
      val offerIdMatches = target.offer_id != null && target.offer_id == androidx.activity.result.i_2.i(offer)
      val offerGroupIdMatches = target.offer_group_id != null && target.offer_group_id == offer.analytics.groupId
      if (offerIdMatches || offerGroupIdMatches) {
        found = offer
        // Stops at the first match, so later offers that also match are ignored.
        break
      }
    }
    return Option.of(found)
  }
}
