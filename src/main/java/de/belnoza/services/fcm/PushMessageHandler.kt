/*
 * Turns one incoming push message into at most one shown notification. handlePushMessage checks
 * the message, applies its pull instructions, then resolves an action URL: either the target's own
 * action_url or a deep link built from an offer found in one of OfferManager's feeds. Logo and
 * content images are then downloaded, each optional, and the finished RemoteNotification goes to
 * NotificationService. The returned Single gives true only when a notification was shown, and
 * false for an invalid message or when no action resolves.
 */
package de.belnoza.services.fcm

import android.graphics.Bitmap
import de.belnoza.appmode.AppModeService
import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.fcm.dtos.DisplayCondition
import de.belnoza.services.fcm.dtos.Mode
import de.belnoza.services.fcm.dtos.NotificationContentDto
import de.belnoza.services.fcm.dtos.PullSpec
import de.belnoza.services.fcm.dtos.PushMessage
import de.belnoza.services.fcm.dtos.TargetSpec
import de.belnoza.services.image_loader.ImageDownloader
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.dtos.RemoteNotification
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.services.stimulus.UrlSchemeHelper
import de.belnoza.util.logging.isNetworkError
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.DiagnosticLog
import unnamed.avs
import unnamed.bkg

class PushMessageHandler(
    private val modeService: avs<AppModeService>,
    private val stateManager: avs<AppStateManager>,
    private val offerManager: avs<OfferManager>,
    private val offerStateService: avs<OfferStateService>,
    private val notificationService: avs<NotificationService>,
    private val imageDownloader: avs<ImageDownloader>,
    private val offerFetchTimeoutSeconds: Long
) {

    /**
     * An IllegalArgumentException from actionUrlAction is not turned into false; it reaches the
     * caller as an error of the returned Single.
     */
    fun handlePushMessage(message: PushMessage): Single<Boolean> {
        if (!message.isValid()) {
            DiagnosticLog.d("push-handler: received invalid push message")
            DiagnosticLog.report(IllegalArgumentException("received invalid push message"))
            return Single.just(false)
        }

        // Runs before any display decision, so pull instructions take effect even when the
        // condition is NEVER or no offer matches.
        setupPullMode(message.pull)

        return extractPushAction(message.displayCondition, message.target)
            .flatMapSingleElement { actionUrl ->
                createRemoteNotification(actionUrl, message.notificationContent!!)
            }
            .map { remoteNotification ->
                notificationService.get().showRemoteNotification(remoteNotification)
                true
            }
            .toSingle(false)
    }


    private fun setupPullMode(pull: PullSpec) {
        when (pull.mode) {
            Mode.NONE -> { /* no pulling */
            }
            Mode.URLS_ONLY -> stateManager.get().injectOfferHeaderUrls(pull.headers_urls)
            // The mode change comes before refresh, so the refresh runs under the mode
            // openFloodgates sets.
            Mode.FULL_SYNC -> {
                modeService.get().openFloodgates()
                stateManager.get().refresh()
            }
        }
    }

    private fun extractPushAction(condition: DisplayCondition, target: TargetSpec): Maybe<String> {
        // Whether action_url is present decides the path: a given URL skips the offer search
        // completely.
        return if (target.action_url == null) offerAction(condition, target) else actionUrlAction(condition, target)
    }

    private fun actionUrlAction(condition: DisplayCondition, target: TargetSpec): Maybe<String> = when (condition) {
        DisplayCondition.ALWAYS -> Maybe.just(target.action_url)
        DisplayCondition.NEVER -> Maybe.empty()
        // A direct URL cannot be checked for visibility or read state, so these conditions make
        // the whole push fail with an error.
        DisplayCondition.IF_VISIBLE,
        DisplayCondition.IF_UNREAD -> Maybe.error(IllegalArgumentException("invalid push"))
    }

    private fun offerAction(condition: DisplayCondition, target: TargetSpec): Maybe<String> = when (condition) {
        // Searches only targeted offers and drops the offer if the user has already opened it.
        DisplayCondition.IF_UNREAD ->
            findTargetedOffer(offerManager.get().targetedOfferHeadersFeed, offerFetchTimeoutSeconds, target)
                .flatMap { offer ->
                    if (offerStateService.get().isOpened(offer))
                        Maybe.empty()
                    else
                        Maybe.just(offer)
                }
        DisplayCondition.IF_VISIBLE ->
            findTargetedOffer(offerManager.get().targetedOfferHeadersFeed, offerFetchTimeoutSeconds, target)
        // Searches every offer header, not only targeted ones, so the offer is shown even if it is
        // not targeted at this user.
        DisplayCondition.ALWAYS ->
            findTargetedOffer(offerManager.get().allOfferHeadersFeed, offerFetchTimeoutSeconds, target)
        DisplayCondition.NEVER -> Maybe.empty()
    }.map { offer -> UrlSchemeHelper.createUri(offer).toString() }

    private fun findTargetedOffer(
        offersFeed: Flowable<List<Offer>>,
        timeoutSeconds: Long,
        targeting: TargetSpec
    ): Maybe<Offer> {
        // Flattens each emitted list and takes the first matching offer across all emissions; for
        // example, a feed that emits [] and then [offer id 5] with offer_id 5 gives that offer.
        // Timeouts and all other errors are logged and turned into plain completion, so this Maybe
        // never fails.
        return offersFeed
            .flatMapIterable { it }
            .filter { isTargetedOffer(it, targeting) }
            .firstElement()
            .timeout(timeoutSeconds, TimeUnit.SECONDS, bkg.a())
            .onErrorComplete { throwable ->
                when (throwable) {
                    is TimeoutException -> DiagnosticLog.e("PushMessageHandler: search for targeted offer timed out")
                    else -> DiagnosticLog.w(throwable, "PushMessageHandler: search for targeted offer failed unexpectedly")
                }
                return@onErrorComplete true
            }
    }

    /**
     * A null field in the target never matches, so a target with offer_id null and offer_group_id
     * "g1" matches only through the group.
     */
    private fun isTargetedOffer(offer: Offer, targeting: TargetSpec): Boolean {
        val idMatches = targeting.offer_id != null && targeting.offer_id == offer.id
        val offerGroupIdMatches = targeting.offer_group_id != null && targeting.offer_group_id == offer.offerGroupId
        return idMatches || offerGroupIdMatches
    }

    private fun createRemoteNotification(pushAction: String, content: NotificationContentDto): Single<RemoteNotification> {
        val logoBitmap = retrieveOptionalBitmap(content.notificationLogo?.url)
        val imageBitmap = retrieveOptionalBitmap(content.contentImage)
        // Waits for both image lookups; neither can fail, because each one falls back to None.
        return Single.zip(
            logoBitmap,
            imageBitmap,
            BiFunction<Optional<Bitmap>, Optional<Bitmap>, Pair<Bitmap?, Bitmap?>> { logo, image ->
                Pair(logo.value, image.value)
            }
        ).map {
            RemoteNotification(
                content.notificationId.hashCode(),
                pushAction,
                content.title,
                content.message,
                it.first,
                it.second
            )
        }
    }

    private fun retrieveOptionalBitmap(url: String?): Single<Optional<Bitmap>> {
        // A missing or blank URL skips the download and gives None at once.
        if (url == null || url.isBlank()) {
            return Single.just(Optional.None)
        }
        return imageDownloader.get().downloadImage(url)
            .map { Optional.of(it) }
            .timeout(15, TimeUnit.SECONDS, bkg.a())
            .onErrorReturn {
                val isNetworkProblem = it.isNetworkError()
                // Network failures are logged as errors without the throwable, and other failures
                // as warnings with it; both give None.
                when {
                    isNetworkProblem -> DiagnosticLog.e("PushMessageHandler: fetch image failed because of network")
                    !isNetworkProblem -> DiagnosticLog.w(it, "PushMessageHandler: fetch image failed")
                }
                return@onErrorReturn Optional.None
            }
    }

    companion object {
        private const val LOG_TAG = "PushMessageHandler"
    }

}
