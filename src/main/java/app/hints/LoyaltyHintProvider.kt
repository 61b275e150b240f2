/*
 * Builds the hint cards shown on the card list screen and republishes the whole set whenever the
 * stored app rating changes. A BehaviorProcessor holds the current AppRating, starting at NONE.
 * feed turns each rating into a new list of eight hints on the computation scheduler. Seven
 * entries do not depend on the rating, and three of them pick their texts by Android API level;
 * the last entry is chosen by rating. The NONE-stage rating hint is handed the same processor,
 * which is how a rating can flow back into the feed, while createDaysDuration turns day counts
 * into snooze periods.
 */
package app.hints

import android.net.Uri
import android.os.Build
import app.asset.ImageKey
import app.asset.ImageResource
import app.asset.LocalizedText
import app.asset.TextKey
import app.model.HintSnoozePeriod
import app.model.HintStyle
import app.model.HintTargetingABTestConfiguration
import app.model.HintTargeting
import app.model.HintTargetingSelveVio
import app.model.HintTargetingLoyalty
import app.model.HintTargetingPasses
import app.model.HintTargetingPermissions
import app.model.LocationPermissionState
import app.model.PushPermissionState
import app.model.Range
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import app.hints.HintContent.RateHint
import app.hints.HintContent.UserHint
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Supplies one HintSource stream for the card list. It keeps no state other than ratingSubject, so
 * every emitted list is rebuilt from scratch. Hints are plain values here; deciding whether a hint
 * is shown is left to the targeting conditions each one carries.
 */
class LoyaltyHintProvider : HintSource {

    /**
     * Holds the latest AppRating and starts at NONE, so a subscriber to feed gets a list at once
     * rather than waiting for a first rating. Because a BehaviorProcessor replays its latest
     * value, a later subscriber sees the current rating stage, not NONE again. It is public and
     * also passed to OfferNextHandler in the NONE branch. Any onNext call on it makes feed emit a
     * new list with a different last entry.
     */
    val ratingSubject: BehaviorProcessor<AppRating> = BehaviorProcessor.createDefault(AppRating.NONE)

    /**
     * hide() wraps the processor so a subscriber cannot cast the stream back and push ratings into
     * it; ratings must go through ratingSubject itself. observeOn moves the map onto the
     * computation scheduler, so building the list, including the Build.VERSION checks and Uri
     * building, runs off the emitting thread. Each emission yields exactly eight hints in a fixed
     * order. The fixed ones are the notification-channel hint, the passbook hint, the card
     * assistant hint, the two registration hints, and the two missing-permission hints, followed
     * by the one rating-stage hint. Nothing is cached, so every rating change creates new hint
     * objects, including the deep-link Uris.
     */
    override fun feed(): Flowable<List<HintContent>> {
        // maps every emitted app rating to the list of card list hints
        return ratingSubject.hide()
                .observeOn(Schedulers.computation())
                .map { rating ->
                listOf(

                    /////////////////////////////////////////////////////
                    //card notification hint
                    UserHint(
                        content = WrappedHintContent(
                            title = LocalizedText.ReferenceText(TextKey.SETTINGS_NOTIFICATION_CHANNELS_AVAILABLE_CARD_TITLE),
                            message = LocalizedText.ReferenceText(TextKey.SETTINGS_NOTIFICATION_CHANNELS_AVAILABLE_CARD_DESCRIPTION),
                            positiveButtonTitle = LocalizedText.ReferenceText(TextKey.PERMISSION_OPEN_SETTINGS_BUTTON),
                            dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                            illustration = null,
                            icon = ImageResource.ReferenceResource(ImageKey.IC_BELNOZA_OFFER_NOTIFICATION_RED_24DP)
                        ),
                        action = HintAction.DeepLink(
                            Uri.Builder()
                                .scheme("cardwallet")
                                .authority("links.cardwallet.example")
                                .path("settings/notifications")
                                .build()
                        ),
                        placement = ScreenPaths.CARD_LIST,
                        condition = HintTargeting(
                            permissions = HintTargetingPermissions(
                                push = PushPermissionState.DeniedPushPermissionState
                            )
                        ),
                        style = createDaysDuration(1000),
                        icon = HintStyle.RegularHintStyle,
                        hintId = "loyalty_card_notification_channel_available_hint",
                        delayMillis = 1,
                        title = "Loyalty cards : Notification channels available hint"
                    ),

                    ////////////////////////////////////////////////////
                    //passbook action hint
                    UserHint(
                        content = WrappedHintContent(
                            title = null,
                            message = LocalizedText.ReferenceText(TextKey.PASSBOOK_USAGE_HINT_NEW),
                            positiveButtonTitle = LocalizedText.ReferenceText(TextKey.ABOUT_COUPONS_HINT_POSITIVE),
                            dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                            illustration = null,
                            icon = ImageResource.ReferenceResource(ImageKey.IC_LOCAL_ACTIVITY_WHITE_48DP)
                        ),
                        action = HintAction.DeepLink("https://partner.example/wallet/"),
                        placement = ScreenPaths.CARD_LIST,
                        condition = HintTargeting(
                            loyalty = HintTargetingLoyalty(
                                prideRelCount = Range(min = 5.toBigDecimal())
                            ),
                            passes = HintTargetingPasses(Range(BigDecimal.ZERO, BigDecimal.ZERO), true),
                            abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(10L))
                        ),
                        style = createDaysDuration(150),
                        icon = HintStyle.RegularHintStyle,
                        hintId = "loyalty_card_passbook_action_hint",
                        delayMillis = 1,
                        title = "Loyalty cards : Passbook about hint"
                    ),

                    ////////////////////////////////////////////////////
                    //card assistant hint
                    run {

                        // On API 29 (Q) and above, this hint gets a title and the group E body.
                        // Below that it has no title and uses a different body text. The button,
                        // image, link and targeting are the same either way. It targets users
                        // whose card assistant is available but not enabled, with at least 2
                        // loyalty cards. The positional Range(min = 10) is passed before the named
                        // prideRelCount.
                        val (title, suggestion) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Both values are destructured into title and suggestion. Because the
                            // else branch pairs null with a text, title has a nullable type, so
                            // WrappedHintContent must accept a null title. Here, on API 29 and
                            // above, both slots are filled.
                            LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_HINT_TITLE_V1) to LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_HINT_GROUP_E)
                        } else {
                            // With a null title the card shows only the message, button and icon,
                            // like the passbook hint above, which also passes title = null.
                            null to LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_HINT_VAR_TWO)
                        }

                        // Only title and message change with the API level; everything below is
                        // identical on both paths. style is createDaysDuration(150), which is 150
                        // × 86,400 = 12,960,000 seconds. delayMillis is 1, as for the other fixed
                        // hints, while the rating-stage hints further down use 0.
                        UserHint(
                            content = WrappedHintContent(
                                title = title,
                                message = suggestion,
                                positiveButtonTitle = LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_ACTION_BUTTON_ITERATION2),
                                dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                                illustration = null,
                                icon = ImageResource.ReferenceResource(ImageKey.IC_ASSISTANT_WHITE_48DP)
                            ),
                            action = HintAction.DeepLink(
                                Uri.Builder()
                                    .scheme("cardwallet")
                                    .authority("links.cardwallet.example")
                                    .path("settings/card_assistant")
                                    .build()
                            ),
                            placement = ScreenPaths.CARD_LIST,
                            condition = HintTargeting(
                                selveVio = HintTargetingSelveVio(
                                    is_available = true,
                                    is_enabled = false
                                ),
                                loyalty = HintTargetingLoyalty(
                                    Range(min = 10.toBigDecimal()),
                                    prideRelCount = Range(min = 2.toBigDecimal())
                                )
                            ),
                            style = createDaysDuration(150),
                            icon = HintStyle.RegularHintStyle,
                            hintId = "loyalty_card_assistant_hint_one",
                            delayMillis = 1,
                            title = "Loyalty cards : Card Assistant hint"
                        )

                    },

                    ////////////////////////////////////////////////////
                    //registration hint warning
                    UserHint(
                        content = WrappedHintContent(
                            title = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_TITLE),
                            message = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_BODY_HARSH),
                            positiveButtonTitle = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_POSITIVE_BUTTON),
                            dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                            illustration = null,
                            icon = ImageResource.ReferenceResource(ImageKey.IC_BELNOZA_ACCOUNT_WHITE_48DP)
                        ),
                        action = HintAction.DeepLink(
                            Uri.Builder()
                                .scheme("cardwallet")
                                .authority("links.cardwallet.example")
                                .path("settings/register-account")
                                .build()
                        ),
                        placement = ScreenPaths.CARD_LIST,
                        condition = HintTargeting(
                            accountRecoveryMethods = emptyList(),
                            loyalty = HintTargetingLoyalty(
                                prideRelCount = Range(min = 4.toBigDecimal())
                            )
                        ),
                        style = createDaysDuration(60),
                        icon = HintStyle.WarningHintStyle,
                        hintId = "loyalty_card_account_registration_warning",
                        delayMillis = 1,
                        title = "Loyalty cards : Refer friends hint warning"
                    ),

                    ////////////////////////////////////////////////////
                    //registration hint info
                    UserHint(
                        content = WrappedHintContent(
                            title = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_TITLE),
                            message = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_BODY_SOFT),
                            positiveButtonTitle = LocalizedText.ReferenceText(TextKey.CARD_LIST_REGISTRATION_HINT_POSITIVE_BUTTON),
                            dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                            illustration = null,
                            icon = ImageResource.ReferenceResource(ImageKey.IC_BELNOZA_ACCOUNT_WHITE_48DP)
                        ),
                        action = HintAction.DeepLink(
                            Uri.Builder()
                                .scheme("cardwallet")
                                .authority("links.cardwallet.example")
                                .path("settings/register-account")
                                .build()
                        ),
                        placement = ScreenPaths.CARD_LIST,
                        condition = HintTargeting(
                            accountRecoveryMethods = emptyList(),
                            loyalty = HintTargetingLoyalty(
                                prideRelCount = Range(max = 3.toBigDecimal(), min = BigDecimal.ZERO)
                            )
                        ),
                        style = createDaysDuration(60),
                        icon = HintStyle.RegularHintStyle,
                        hintId = "loyalty_card_account_registration_info",
                        delayMillis = 1,
                        title = "Card List : Account Registration hint info"
                    ),

                    ////////////////////////////////////////////////////
                    //permission denied by the user
                    run {

                        // Destructures a Triple into title, suggestion and action. The local
                        // action is a LocalizedText used as the button label. It is different from
                        // the named argument action = HintAction.DeepLink below, which is resolved
                        // to the parameter, not to this local. Both branches produce exactly the
                        // same texts as the Triple in the when-in-use hint further down, so a text
                        // change made in one place must be made in the other to keep the two
                        // permission hints matching.
                        val (title, suggestion, action) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On API 29 and above, the title, body and button all come from the
                            // group C variant of the missing-permission texts.
                            Triple(
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_TITLE_GROUP_C),
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_BODY_GROUP_C),
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_POSITIVE_BUTTON_GROUP_C)
                            )
                        } else {
                            // Below API 29, the card uses the generic card assistant title and the
                            // ALLOW button. The settings card title for a missing location
                            // permission serves as the message body, so all three slots are filled
                            // and no null is possible here.
                            Triple(
                                LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_TITLE),
                                LocalizedText.ReferenceText(TextKey.SETTINGS_CARD_ASSISTANT_MISSING_LOCATION_PERMISSION_CARD_TITLE),
                                LocalizedText.ReferenceText(TextKey.ALLOW)
                            )
                        }

                        // This hint targets users whose card assistant is both available and
                        // enabled, who have at least one card (prideRelCount minimum 1), and whose
                        // location permission is in the denied state. It differs from the next
                        // hint only in the location state, hintId and title. style is
                        // createDaysDuration(60), which is 60 × 86,400 = 5,184,000 seconds. Like
                        // the registration warning, it uses WarningHintStyle.
                        UserHint(
                            content = WrappedHintContent(
                                title = title,
                                message = suggestion,
                                positiveButtonTitle = action,
                                dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                                illustration = null,
                                icon = ImageResource.ReferenceResource(ImageKey.IC_ASSISTANT_WHITE_48DP)
                            ),
                            //leads to the card assistant settings
                            action = HintAction.DeepLink(
                                Uri.Builder()
                                    .scheme("cardwallet")
                                    .authority("links.cardwallet.example")
                                    .path("settings/card_assistant")
                                    .build()
                            ),
                            placement = ScreenPaths.CARD_LIST,
                            condition = HintTargeting(
                                selveVio = HintTargetingSelveVio(
                                    is_available = true,
                                    is_enabled = true
                                ),
                                loyalty = HintTargetingLoyalty(
                                    prideRelCount = Range(min = 1.toBigDecimal())
                                ),
                                permissions = HintTargetingPermissions(
                                    location = LocationPermissionState.DeniedLocationPermissionState
                                )
                            ),
                            style = createDaysDuration(60),
                            //warning style
                            icon = HintStyle.WarningHintStyle,
                            hintId = "loyalty_card_card_assistant_missing_permission_denied",
                            delayMillis = 1,
                            title = "Loyalty cards : Card assistant missing permission denied hint"
                        )

                    },

                    ////////////////////////////////////////////////////
                    //location permission granted only while in use
                    run {

                        // This is the same Triple as in the denied-permission hint, evaluated
                        // again, so both hints show identical texts for a given API level.
                        val (title, suggestion, action) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // API 29 and above: the group C title, body and button texts, the same
                            // as for the denied case.
                            Triple(
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_TITLE_GROUP_C),
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_BODY_GROUP_C),
                                LocalizedText.ReferenceText(TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_POSITIVE_BUTTON_GROUP_C)
                            )
                        } else {
                            // Below API 29: the generic assistant title, the
                            // missing-location-permission text as body, and ALLOW as the button
                            // label.
                            Triple(
                                LocalizedText.ReferenceText(TextKey.CARD_ASSISTANT_TITLE),
                                LocalizedText.ReferenceText(TextKey.SETTINGS_CARD_ASSISTANT_MISSING_LOCATION_PERMISSION_CARD_TITLE),
                                LocalizedText.ReferenceText(TextKey.ALLOW)
                            )
                        }

                        //if a user has granted while in use he is considered for the hint as well
                        UserHint(
                            content = WrappedHintContent(
                                title = title,
                                message = suggestion,
                                positiveButtonTitle = action,
                                dismissButtonTitle = LocalizedText.ReferenceText(TextKey.DISMISS),
                                illustration = null,
                                icon = ImageResource.ReferenceResource(ImageKey.IC_ASSISTANT_WHITE_48DP)
                            ),
                            //leads to the card assistant settings
                            action = HintAction.DeepLink(
                                Uri.Builder()
                                    .scheme("cardwallet")
                                    .authority("links.cardwallet.example")
                                    .path("settings/card_assistant")
                                    .build()
                            ),
                            placement = ScreenPaths.CARD_LIST,
                            condition = HintTargeting(
                                selveVio = HintTargetingSelveVio(
                                    is_available = true,
                                    is_enabled = true
                                ),
                                loyalty = HintTargetingLoyalty(
                                    prideRelCount = Range(min = 1.toBigDecimal())
                                ),
                                permissions = HintTargetingPermissions(
                                    location = LocationPermissionState.AuthorizedWhenInUseLocationPermissionState
                                )
                            ),
                            style = createDaysDuration(60),
                            icon = HintStyle.WarningHintStyle,
                            hintId = "loyalty_card_card_assistant_missing_permission_when_in_use",
                            delayMillis = 1,
                            title = "Loyalty cards : Card assistant missing permission when in use hint"
                        )

                    },

                    ////////////////////////////////////////
                    // Rating fallback stages
                    when (rating) {
                        // This is the first rating stage and the only branch that yields a
                        // RateHint instead of a UserHint. It passes no action, hintId, icon style
                        // or delayMillis. Instead, onRate gets an OfferNextHandler built on
                        // ratingSubject, so a rating handed to that processor re-runs the map and
                        // replaces this entry with one of the branches below. Its snooze is
                        // createDaysDuration(365), which is 365 × 86,400 = 31,536,000 seconds.
                        // Like every rating stage, it targets experiment group 14 and users with
                        // at least three cards.
                        AppRating.NONE -> {
                            RateHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.RATE_BELNOZA_HINT),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                onRate = OfferNextHandler(ratingSubject),
                                style = createDaysDuration(365)
                            )
                        }
                        // After a one-star rating, the slot becomes a feedback prompt whose button
                        // deep-links to the email feedback settings. style is HintSnoozePeriod()
                        // with its default arguments rather than a day count. delayMillis is 0, so
                        // it has no delay, unlike the fixed hints above.
                        AppRating.ONE -> {
                            UserHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_TITLE),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                action = HintAction.DeepLink(
                                    Uri.Builder()
                                        .scheme("cardwallet")
                                        .authority("links.cardwallet.example")
                                        .path("settings/email_feedback")
                                        .build()
                                ),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                style = HintSnoozePeriod(),
                                icon = HintStyle.RegularHintStyle,
                                hintId = "loyalty_card_one_rating_hint",
                                delayMillis = 0,
                                title = "Loyalty cards : One Star Rating hint"
                            )
                        }
                        // A two-star rating gives the same feedback prompt as one star: same
                        // texts, link, targeting, default snooze and zero delay. Only the hintId
                        // and title differ, so the two stages stay separate hints.
                        AppRating.TWO -> {
                            UserHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_TITLE),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                action = HintAction.DeepLink(
                                    Uri.Builder()
                                        .scheme("cardwallet")
                                        .authority("links.cardwallet.example")
                                        .path("settings/email_feedback")
                                        .build()
                                ),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                style = HintSnoozePeriod(),
                                icon = HintStyle.RegularHintStyle,
                                hintId = "loyalty_card_two_rating_hint",
                                delayMillis = 0,
                                title = "Loyalty cards : Two Star Rating hint"
                            )
                        }
                        // Three stars lead to the same email feedback prompt as one or two stars.
                        // Its snooze, however, is createDaysDuration(4), which is 4 × 86,400 =
                        // 345,600 seconds, instead of the default HintSnoozePeriod().
                        AppRating.THREE -> {
                            UserHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_TITLE),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                action = HintAction.DeepLink(
                                    Uri.Builder()
                                        .scheme("cardwallet")
                                        .authority("links.cardwallet.example")
                                        .path("settings/email_feedback")
                                        .build()
                                ),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                style = createDaysDuration(4),
                                icon = HintStyle.RegularHintStyle,
                                hintId = "loyalty_card_three_rating_hint",
                                delayMillis = 0,
                                title = "Loyalty cards : Three Star Rating hint"
                            )
                        }
                        // A four-star rating switches to the share-with-friends text. Its button
                        // deep-links to the create_share settings path, with the default snooze
                        // and zero delay.
                        AppRating.FOUR -> {
                            UserHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.SHARE_WITH_FRIENDS_DESCRIPTION),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                action = HintAction.DeepLink(
                                    Uri.Builder()
                                        .scheme("cardwallet")
                                        .authority("links.cardwallet.example")
                                        .path("settings/create_share")
                                        .build()
                                ),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                style = HintSnoozePeriod(),
                                icon = HintStyle.RegularHintStyle,
                                hintId = "loyalty_card_four_rating_hint",
                                delayMillis = 0,
                                title = "Loyalty cards : Four Star Rating hint"
                            )
                        }
                        // A five-star rating shows the store rating prompt. Its action is a plain
                        // market: scheme string, not a Uri.Builder link, and opens the app's store
                        // listing. Like three stars, it uses a 4-day snooze (345,600 seconds). The
                        // when has no else branch and is used as a value, so these six branches
                        // have to cover every AppRating value. A new rating value would need its
                        // own branch here before the list can be built.
                        AppRating.FIVE -> {
                            UserHint(
                                content = WrappedHintContent(
                                    title = null,
                                    message = LocalizedText.ReferenceText(TextKey.ACTION_HINT_RATE_IN_PLAYSTORE_HEADER),
                                    positiveButtonTitle = LocalizedText.ReferenceText(TextKey.BOTTOM_FEEDBACK_YES),
                                    dismissButtonTitle = LocalizedText.ReferenceText(TextKey.NOT_NOW),
                                    illustration = null,
                                    icon = null
                                ),
                                action = HintAction.DeepLink("market://details?id=com.example.cardwallet"),
                                placement = ScreenPaths.CARD_LIST,
                                condition = HintTargeting(
                                    abTestConfiguration = HintTargetingABTestConfiguration(experiment_groups = listOf(14L)),
                                    loyalty = HintTargetingLoyalty(
                                        prideRelCount = Range(min = 3.toBigDecimal())
                                    )
                                ),
                                style = createDaysDuration(4),
                                icon = HintStyle.RegularHintStyle,
                                hintId = "loyalty_card_rate_app_on_play_store",
                                delayMillis = 0,
                                title = "Loyalty cards : Play store rating hint"
                            )
                        }
                    }

                    ////////////////////////////////////////
                )
            }
    }

    /**
     * Keeps the duration helper on the class rather than on an instance, so feed can call
     * createDaysDuration without qualification in the map lambda.
     */
    companion object {

        /**
         * Converts whole days to seconds through TimeUnit.DAYS, which multiplies by 86,400. For
         * example, 60 days give 5,184,000 seconds and 1000 days give 86,400,000 seconds. The Int
         * is widened to Long first, and even Int.MAX_VALUE days (about 1.86 × 10^14 seconds) fits
         * in a Long, so no overflow occurs. Zero days give a zero-second period, and negative days
         * give a negative value, which is passed on unchanged.
         */
        fun createDaysDuration(days: Int) = HintSnoozePeriod(seconds = TimeUnit.DAYS.toSeconds(days.toLong()))

    }

}
