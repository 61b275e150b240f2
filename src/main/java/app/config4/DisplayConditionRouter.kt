/*
 * Decides whether a push message ends in a notification handed to the Navigator. The apply method
 * ignores its Boolean input. It first resolves an optional action URL, then passes it to
 * NotificationAssembler and passes that result to ShowNotificationMapper. If the target has no
 * action_url, the URL is a link built from a matching offer. If it has one, the display condition
 * decides whether the URL is kept, dropped or replaced by an IllegalArgumentException.
 */
package app.config4

import app.offer.model.Offer
import app.util.monad.Option
import b50.n_2
import de.belnoza.belnoza.library.services.push.legacy.dtos.DisplayCondition
import de.belnoza.belnoza.library.services.push.legacy.dtos.PushMessage
import x40.s_2

class DisplayConditionRouter(
  private val service: NotificationImageService,
  private val message: PushMessage,
) : n_2<Boolean, s_2<Boolean>> {
  override fun apply(ignored: Boolean): s_2<Boolean> {
    val target = message.target
    val displayCondition = message.displayCondition

    val actionUrlSingle: s_2<Option<String>> = if (target.action_url == null) {
      // branches are chosen by the declaration position of the display condition
      val offerSingle: s_2<Option<Offer>> = when (displayCondition.ordinal) {
        // Ordinals 1 and 2 take the first offer that matches the target by offer id or group id,
        // with no isActive check.
        2, 1 -> {
          val offers = service.offerService.get().observeOffers().o()
          l50.n_2(offers, OfferMatcher(service, target))
        }

        // Ordinal 3 gives no offer, so no link is built and ShowNotificationMapper later yields
        // false.
        3 -> {
          s_2.g(Option.None)
        }

        // Ordinal 0 also runs the match through OfferEnabledFilter, which keeps the offer only
        // when isActive is false.
        0 -> {
          val offers = service.offerService.get().observeOffers().o()
          val matched = l50.n_2(offers, OfferMatcher(service, target))
          l50.h_2(matched, OfferEnabledFilter)
        }

        else -> throw NoWhenBranchMatchedException()
      }
      // Turns the chosen offer into its link string; an empty Option stays empty.
      l50.n_2(offerSingle, OfferIdExtractor)
    } else {
      when (displayCondition) {
        DisplayCondition.ALWAYS -> {
          s_2.g(Option.of(target.action_url))
        }

        DisplayCondition.NEVER -> {
          s_2.g(Option.None)
        }

        // These two conditions are rejected whenever the target carries an explicit action_url.
        DisplayCondition.IF_UNREAD,
        DisplayCondition.IF_VISIBLE -> {
          s_2.f(IllegalArgumentException("invalid push"))
        }
      }
    }
    // An empty action URL leads to an empty notification, which ShowNotificationMapper reports as
    // false.
    val assembler = NotificationAssembler(service, message)
    val notificationSingle = l50.h_2(actionUrlSingle, assembler)
    val showMapper = ShowNotificationMapper(service)
    return l50.h_2(notificationSingle, showMapper)

  }
}
