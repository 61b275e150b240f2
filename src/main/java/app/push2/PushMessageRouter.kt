/*
 * Chooses the link a push notification should open, builds the notification with its images, and
 * hands the optional result to PushResultMapper. The Boolean it receives is ignored, so the router
 * can follow any step in a flatMap. A target with an action_url uses it directly. Otherwise the
 * target offer is looked up and turned into a deep link by OfferUriBuilder. If no link results,
 * Option.None reaches the mapper, and no images are loaded.
 */
package app.push2

import io.reactivex.rxjava3.core.Single
import app.card.content.CardContent
import app.notification.NotificationChannel2
import app.notification.RemoteNotification
import common.monad.Option
import de.belnoza.belnoza.library.services.push.legacy.dtos.DisplayCondition
import de.belnoza.belnoza.library.services.push.legacy.dtos.PushMessage
import offerkeys.key
import pushresult.PushResultMapper

class PushMessageRouter(
    private val handler: PushMessageHandlerLegacy,
    private val pushMessage: PushMessage,
) : io.reactivex.rxjava3.functions.Function<Boolean, Single<Boolean>> {

    @Throws(Throwable::class)
    override fun apply(ignore: Boolean): Single<Boolean> {
        val displayCondition = pushMessage.displayCondition
        // target is dereferenced without a null check, so every push reaching here must carry one.
        val target = pushMessage.target

        // the offer the push points at, matched by offer id or offer group id
        fun findTargetOffer(): Single<Option<CardContent>> =
            handler.offerService.get().getAll().firstOrError().map { offers: List<CardContent> ->
                Option.ofNullable(
                    offers.firstOrNull { offer ->
                        (null != target.offer_id && target.offer_id == offer.key)
                                ||
                                (null != target.offer_group_id && target.offer_group_id == offer.analytics.offerGroupId)
                    })
            }

        // Each branch yields a Single of an optional link. NEVER gives None with or without an
        // action_url. The offer lookup uses only the first list from getAll(), and the first offer
        // matching either id wins.
        val strategy: Single<Option<String>> = when {
            target.action_url != null -> when (displayCondition) {
                // if we are given an action url use that directly
                DisplayCondition.ALWAYS -> Single.just(Option.ofNullable(target.action_url))
                // With an action_url, IF_UNREAD and IF_VISIBLE fail the Single with
                // IllegalArgumentException instead of emitting None.
                DisplayCondition.IF_UNREAD -> Single.error(IllegalArgumentException("invalid push"))
                DisplayCondition.IF_VISIBLE -> Single.error(IllegalArgumentException("invalid push"))
                DisplayCondition.NEVER -> Single.just<Option<String>>(Option.None)
            }
            else -> when (displayCondition) {
                // Only IF_UNREAD runs OfferAvailabilityFilter, which keeps the offer only when
                // isActive is false; ALWAYS and IF_VISIBLE keep any matched offer.
                DisplayCondition.IF_UNREAD -> findTargetOffer().flatMap(OfferAvailabilityFilter)
                DisplayCondition.ALWAYS,
                DisplayCondition.IF_VISIBLE -> findTargetOffer()
                DisplayCondition.NEVER -> Single.just<Option<CardContent>>(Option.None)
            }.map(OfferUriBuilder)
        }

        // When a link exists, notificationContent must be non-null or the !! throws inside flatMap
        // and fails the Single.
        return strategy.flatMap { destinationOption: Option<String> ->
            destinationOption.value?.let { destination ->
                val notificationContent = pushMessage.notificationContent!!
                // zip waits for both image Singles. Missing images arrive as null icon or image.
                // The notification id is the hashCode of notificationId, so pushes with equal ids
                // get equal notification ids.
                Single.zip(
                    handler.loadImage(notificationContent.notificationLogo?.url),
                    handler.loadImage(notificationContent.contentImage),
                    BitmapPairCombiner
                )
                    .map { (notificationLogo, notificationImage) ->
                        RemoteNotification(
                            id = notificationContent.notificationId.hashCode(),
                            actionUrl = destination,

                            title = notificationContent.title,
                            message = notificationContent.message,
                            icon = notificationLogo,
                            image = notificationImage,
                            channel = NotificationChannel2.OFFERS
                        )
                    }
                    .map(NotificationToOption)

            } ?: Single.just<Option<RemoteNotification>>(Option.None)

        }.flatMap(PushResultMapper(handler))
    }
}
