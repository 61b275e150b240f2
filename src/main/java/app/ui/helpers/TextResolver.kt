/*
 * Turns each kind of LocalizedText into a display string. Plain text passes through unchanged.
 * Resource text is formatted with its arguments, and a formatting failure is logged with a
 * description of the arguments before the exception is rethrown. Synced strings go through
 * pickLocalized. Reference keys are mapped one to one onto string resources. The when expressions
 * cover the subtypes and keys without else branches.
 */
package app.ui.helpers

import android.content.res.Resources
import app.asset.LocalizedText
import app.asset.TextKey
import app.localization.pickLocalized
import logging.Logger
import de.belnoza.belnoza.R
import java.util.MissingFormatArgumentException

/**
 * Needs Resources to look up every variant except PlainText; a resId or TextKey that cannot be
 * resolved makes the getString call fail rather than yielding a default.
 */
fun LocalizedText.resolve(resources: Resources): String {
    return when (this) {
        is LocalizedText.PlainText -> {
            // Returned as is, with no resource lookup or formatting.
            this.string
        }
        is LocalizedText.ResourceText -> {
            try {
                // The args array is spread into format arguments. A format string with more
                // placeholders than arguments throws MissingFormatArgumentException, which is
                // caught below.
                resources.getString(this.resId, *this.args)
            } catch (e: MissingFormatArgumentException) {
                // Builds text such as "2 arguments of type [5 (Integer), null (null)]". A null
                // argument prints "null" for both its value and its class.
                val description =
                    args.size.toString() + " arguments of type [" + args.joinToString {
                        "$it (${it?.javaClass?.simpleName})"
                    } + "]"
                // Logs the resource id and the argument summary so the failing format can be
                // found.
                Logger.error("ArgedString formatting failed for text res $resId with $description")
                // Rethrows the same exception after logging, so callers still see the failure and
                // get no fallback text.
                throw e
            }
        }
        is LocalizedText.SyncLocalizedString -> {
            // Selection among the string's language variants is left to pickLocalized.
            pickLocalized(languageLocalizedString)
        }
        is LocalizedText.ReferenceText -> {
            // Each reference maps to one string resource, fetched without format arguments. There
            // is no else branch, so a new TextKey value fails to compile until it
            // is mapped here.
            when (reference) {
                TextKey.PASSBOOK_USAGE_HINT_NEW -> R.string.passbook_usage_hint_new
                TextKey.ABOUT_COUPONS_HINT_POSITIVE -> R.string.about_coupons_hint_positive
                TextKey.SETTINGS_NOTIFICATION_CHANNELS_AVAILABLE_CARD_TITLE -> R.string.settings_notification_channels_available_card_title
                TextKey.SETTINGS_NOTIFICATION_CHANNELS_AVAILABLE_CARD_DESCRIPTION -> R.string.settings_notification_channels_available_card_description
                TextKey.PERMISSION_OPEN_SETTINGS_BUTTON -> R.string.permission_open_settings_button
                TextKey.ACTION_HINT_RATE_IN_PLAYSTORE_HEADER -> R.string.action_hint_rate_in_playstore_header
                TextKey.BOTTOM_FEEDBACK_YES -> R.string.bottom_feedback_yes
                TextKey.CARD_SHARE_FAILED_MESSAGE -> R.string.card_share_failed_message
                TextKey.CARD_SHARE_FORBIDDEN_MESSAGE -> R.string.card_share_forbidden_message
                TextKey.CARD_ASSISTANT_ACTION_BUTTON_ITERATION2 -> R.string.card_assistant_action_button_iteration2
                TextKey.CARD_ASSISTANT_HINT_TITLE_V1 -> R.string.card_assistant_hint_title_v1
                TextKey.CARD_ASSISTANT_HINT_GROUP_E -> R.string.card_assistant_hint_group_e
                TextKey.CARD_ASSISTANT_HINT_VAR_TWO -> R.string.card_assistant_hint_var_two
                TextKey.CARD_LIST_REGISTRATION_HINT_BODY_HARSH -> R.string.card_list_registration_hint_body_harsh
                TextKey.CARD_LIST_REGISTRATION_HINT_BODY_SOFT -> R.string.card_list_registration_hint_body_soft
                TextKey.CARD_LIST_REGISTRATION_HINT_TITLE -> R.string.card_list_registration_hint_title
                TextKey.CARD_LIST_REGISTRATION_HINT_POSITIVE_BUTTON -> R.string.card_list_registration_hint_positive_button
                TextKey.SHARE_WITH_FRIENDS_DESCRIPTION -> R.string.share_with_friends_description
                TextKey.BOTTOM_FEEDBACK_TITLE -> R.string.bottom_feedback_title
                TextKey.RATE_BELNOZA_HINT -> R.string.rate_belnoza_hint
                TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_TITLE_GROUP_C -> R.string.card_list_card_assistant_missing_permission_hint_title_group_c
                TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_BODY_GROUP_C -> R.string.card_list_card_assistant_missing_permission_hint_body_group_c
                TextKey.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT_POSITIVE_BUTTON_GROUP_C -> R.string.card_list_card_assistant_missing_permission_hint_positive_button_group_c
                TextKey.CARD_ASSISTANT_TITLE -> R.string.card_assistant_title
                TextKey.SETTINGS_CARD_ASSISTANT_MISSING_LOCATION_PERMISSION_CARD_TITLE -> R.string.settings_card_assistant_missing_location_permission_card_title
                TextKey.OFFER_LIST_NO_CARDS_HINT_TITLE -> R.string.offer_list_no_cards_hint_title
                TextKey.NO_CARDS_MAIN_TEXT -> R.string.no_cards_main_text
                TextKey.NO_CARDS_BUTTON_TEXT -> R.string.no_cards_button_text
                TextKey.ALLOW -> R.string.allow
                TextKey.DISMISS -> R.string.dismiss
                TextKey.NOT_NOW -> R.string.not_now
                TextKey.OFFER_LIST_NO_PUSH_PERMISSION_TITLE -> R.string.offer_list_no_push_permission_title
                TextKey.OFFER_LIST_NO_PUSH_PERMISSION_MAIN_TEXT -> R.string.offer_list_no_push_permission_main_text
                TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_TITLE -> R.string.related_offers_no_push_permission_title
                TextKey.RELATED_OFFERS_NO_PUSH_PERMISSION_MAIN_TEXT -> R.string.related_offers_no_push_permission_main_text
            }.let { resources.getString(it) }
        }
    }
}
