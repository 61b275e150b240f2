/*
 * Supplies a fixed set of three hint definitions for the offer screens through a single-emission
 * stream. Two target the offer list and one targets the offer details screen. Each pairs localized
 * text keys and a Lottie illustration with an action, a snooze period held in the style field, and
 * a targeting condition. Consumers check the condition against TargetingInfo with
 * matchesTargeting. The snooze period feeds isStillValid, which reports whether that many seconds
 * have not yet passed since the latest dismiss or accept timestamp.
 */
package app.hints

import android.net.Uri
import app.asset.LocalizedText
import app.asset.LottieAsset
import app.asset.TextKey
import app.model.HintSnoozePeriod
import app.model.HintStyle
import app.model.HintTargeting
import app.model.HintTargetingLoyalty
import app.model.Range
import app.model.HintTargetingPermissions
import app.model.PushPermissionState
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Holds no state, so every call to feed builds new hint objects.
 */
class OfferListProvider : HintSource {
    /**
     * Flowable.just emits the list once and then completes, so subscribers get no later updates.
     * The first hint's range has min and max both zero, so it passes inRange only when the loyalty
     * card count is exactly 0, because BigDecimal comparison uses compareTo. Its snooze is 4 days,
     * which is 345,600 seconds or 345,600,000 ms in isStillValid. The two push hints match only
     * when the channel state equals DeniedPushPermissionState, and each snoozes for 28 days, or
     * 2,419,200 seconds. Condition keys left unset evaluate to true in matchesTargeting.
     */
    override fun feed(): io.reactivex.rxjava3.core.Flowable<List<HintContent>> = io.reactivex.rxjava3.core.Flowable.just(listOf(
        HintContent.UserHint(
            content = WrappedHintContent(
                title = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_CARDS_HINT_TITLE),
                dismissButtonTitle = null,
                positiveButtonTitle = LocalizedText.ReferenceText(TextKey.NO_CARDS_BUTTON_TEXT),
                message = LocalizedText.ReferenceText(TextKey.NO_CARDS_MAIN_TEXT),
                illustration = IconResource.LottieResource(LottieAsset.LIST_HINT_ADD_CARD),
                icon = null
            ),
            action = HintAction.DeepLink(
                Uri.Builder()
                    .scheme("cardapp")
                    .authority("app.cardapp.example")
                    .path("cards/open_loyalty_cards")
                    .build()
            ),
            placement = ScreenPaths.OFFER_LIST,
            hintId = "offer_no_loyalty_cards_hint_identifier",
            style = HintSnoozePeriod(
                seconds = TimeUnit.DAYS.toSeconds(4)
            ),
            condition = HintTargeting(loyalty = HintTargetingLoyalty(prideRelCount = Range(min = BigDecimal.ZERO, max = BigDecimal.ZERO))),
            icon = HintStyle.RegularHintStyle,
            delayMillis = 5,
            title = "Offers: no loyalty cards hint"
        ),
        HintContent.UserHint(
            content = WrappedHintContent(
                title = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_PUSH_PERMISSION_TITLE),
                dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                positiveButtonTitle = LocalizedText.ReferenceText(TextKey.ALLOW),
                message = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_PUSH_PERMISSION_MAIN_TEXT),
                illustration = IconResource.LottieResource(LottieAsset.LIST_HINT_NOTIFICATION),
                icon = null
            ),
            action = HintAction.Dismiss,
            placement = ScreenPaths.OFFER_LIST,
            hintId = "offer_request_notification_permission_hint_identifier",
            style = HintSnoozePeriod(seconds = TimeUnit.DAYS.toSeconds(28)),
            condition = HintTargeting(permissions = HintTargetingPermissions(push = PushPermissionState.DeniedPushPermissionState)),
            icon = HintStyle.RegularHintStyle,
            delayMillis = 2,
            title = "Offers: no push permission hint"
        ),
        HintContent.UserHint(
            content = WrappedHintContent(
                title = LocalizedText.ReferenceText(TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_TITLE),
                dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                positiveButtonTitle = LocalizedText.ReferenceText(TextKey.ALLOW),
                message = LocalizedText.ReferenceText(TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_MAIN_TEXT),
                illustration = IconResource.LottieResource(LottieAsset.LIST_HINT_NOTIFICATION),
                icon = null
            ),
            action = HintAction.Dismiss,
            placement = ScreenPaths.OFFER_DETAILS,
            hintId = "related_offers_notification_permission_hint_identifier",
            style = HintSnoozePeriod(seconds = TimeUnit.DAYS.toSeconds(28)),
            condition = HintTargeting(permissions = HintTargetingPermissions(push = PushPermissionState.DeniedPushPermissionState)),
            icon = HintStyle.RegularHintStyle,
            delayMillis = 2,
            title = "Offers: no push permission hint"
        )
    ))
}
