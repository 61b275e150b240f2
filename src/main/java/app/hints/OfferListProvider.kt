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
 * Serves a fixed set of three hints. The first targets users with exactly zero loyalty cards,
 * since min and max are both 0, and snoozes for 4 days (345600 seconds). The other two share a
 * condition, denied push permission, and a 28-day snooze (2419200 seconds). They differ in
 * placement and identifier, so one appears on the offer list and the other on related offers.
 */
class OfferListProvider : AppRatingProvider {
    override fun feed(): x40.f_2<List<HintContent>> = x40.f_2.t(listOf(
        HintContent.UserHint(
            content = WrappedHintContent(
                hintHeader = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_CARDS_HINT_TITLE),
                dismissText = null,
                actionText = LocalizedText.ReferenceText(TextKey.NO_CARDS_BUTTON_TEXT),
                mainText = LocalizedText.ReferenceText(TextKey.NO_CARDS_MAIN_TEXT),
                icon = IconResource.LottieResource(LottieAsset.LIST_HINT_ADD_CARD),
                overlayIcon = null
            ),
            action = HintAction.DeepLink(
                link = Uri.Builder()
                    .scheme("cardapp")
                    .authority("app.cardapp.example")
                    .path("cards/open_loyalty_cards")
                    .build()
            ),
            placement = HintPlacements.offerList,
            identifier = "offer_no_loyalty_cards_hint_identifier",
            snoozePeriod = HintSnoozePeriod(
                seconds = TimeUnit.DAYS.toSeconds(4)
            ),
            condition = HintTargeting(loyalty = HintTargetingLoyalty(prideRelCount = Range(min = BigDecimal.ZERO, max = BigDecimal.ZERO))),
            hintStyle = HintStyle.RegularHintStyle,
            durationInSeconds = 5,
            analyticsDescription = "Offers: no loyalty cards hint"
        ),
        HintContent.UserHint(
            content = WrappedHintContent(
                hintHeader = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_PUSH_PERMISSION_TITLE),
                dismissText = LocalizedText.ReferenceText(TextKey.DISMISS),
                actionText = LocalizedText.ReferenceText(TextKey.ALLOW),
                mainText = LocalizedText.ReferenceText(TextKey.OFFER_LIST_NO_PUSH_PERMISSION_MAIN_TEXT),
                icon = IconResource.LottieResource(LottieAsset.LIST_HINT_NOTIFICATION),
                overlayIcon = null
            ),
            action = HintAction.Dismiss,
            placement = HintPlacements.offerList,
            identifier = "offer_request_notification_permission_hint_identifier",
            snoozePeriod = HintSnoozePeriod(seconds = TimeUnit.DAYS.toSeconds(28)),
            condition = HintTargeting(permissions = HintTargetingPermissions(notification = PushPermissionState.DeniedPushPermissionState)),
            hintStyle = HintStyle.RegularHintStyle,
            durationInSeconds = 2,
            analyticsDescription = "Offers: no push permission hint"
        ),
        HintContent.UserHint(
            content = WrappedHintContent(
                hintHeader = LocalizedText.ReferenceText(TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_TITLE),
                dismissText = LocalizedText.ReferenceText(TextKey.DISMISS),
                actionText = LocalizedText.ReferenceText(TextKey.ALLOW),
                mainText = LocalizedText.ReferenceText(TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_MAIN_TEXT),
                icon = IconResource.LottieResource(LottieAsset.LIST_HINT_NOTIFICATION),
                overlayIcon = null
            ),
            action = HintAction.Dismiss,
            placement = HintPlacements.nordaLio,
            identifier = "related_offers_notification_permission_hint_identifier",
            snoozePeriod = HintSnoozePeriod(seconds = TimeUnit.DAYS.toSeconds(28)),
            condition = HintTargeting(permissions = HintTargetingPermissions(notification = PushPermissionState.DeniedPushPermissionState)),
            hintStyle = HintStyle.RegularHintStyle,
            durationInSeconds = 2,
            analyticsDescription = "Offers: no push permission hint"
        )
    ))
}
