/*
 * Reports that a hint was cancelled. report turns the stored CardDetailAnalyticsEvent into a
 * PermissionRequestTrigger and hands only that trigger to the reporter's cancelled callback, so
 * the reported value depends on hintType alone. AssistantHintShownEvent and CardHintShownEvent
 * hold the same translation table, so changing a branch here changes only the cancelled event.
 */
package app.analytics.events

import app.factories.EventReporter
import enummapping.CardDetailAnalyticsEvent
import app.events.permission.PermissionRequestTrigger

/**
 * Not a data class, so two instances with the same hintType are still unequal under equals.
 */
class AssistantHintCancelledEvent(val hintType: CardDetailAnalyticsEvent) : ReportableEvent {

    override fun report(reporter: EventReporter) {
        // The when is used as a value and has no else branch, so it must cover every
        // CardDetailAnalyticsEvent constant, and adding a constant stops compilation until a
        // branch is added here.
        reporter.reportAssistantHintCancelled(
            when (hintType) {
                // Most branches keep the constant name, but this trigger gains a CARD_DETAIL_
                // prefix.
                CardDetailAnalyticsEvent.NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST
                CardDetailAnalyticsEvent.NEARBY_STORES_HINT -> PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT
                // Both card assistant hint constants map to CARD_LIST_ triggers; the settings and
                // onboarding constants keep their names.
                CardDetailAnalyticsEvent.CARD_ASSISTANT_HINT -> PermissionRequestTrigger.CARD_LIST_CARD_ASSISTANT_HINT
                CardDetailAnalyticsEvent.CARD_ASSISTANT_MISSING_PERMISSION_HINT -> PermissionRequestTrigger.CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT
                CardDetailAnalyticsEvent.CARD_ASSISTANT_SETTINGS -> PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS
                CardDetailAnalyticsEvent.CARD_ASSISTANT_ONBOARDING -> PermissionRequestTrigger.CARD_ASSISTANT_ONBOARDING
                CardDetailAnalyticsEvent.STORE_FINDER_MAP -> PermissionRequestTrigger.STORE_FINDER_MAP
                CardDetailAnalyticsEvent.BARCODE_SCANNER -> PermissionRequestTrigger.BARCODE_SCANNER
                CardDetailAnalyticsEvent.CARD_PICTURES_CAMERA -> PermissionRequestTrigger.CARD_PICTURES_CAMERA
                CardDetailAnalyticsEvent.CUSTOM_STORE_LOGO_CAMERA -> PermissionRequestTrigger.CUSTOM_STORE_LOGO_CAMERA
                CardDetailAnalyticsEvent.MAIN_SETTINGS_CARD_ASSISTANT_MISSING_PERMISSION_HINT -> PermissionRequestTrigger.MAIN_SETTINGS_CARD_ASSISTANT_MISSING_PERMISSION_HINT
                CardDetailAnalyticsEvent.PK_PASS_IMPORT -> PermissionRequestTrigger.PK_PASS_IMPORT
                // The trigger drops the PERMISSION_REQUEST suffix here and in the card assistant
                // branch below.
                CardDetailAnalyticsEvent.APP_START_NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.APP_START_NOTIFICATION
                CardDetailAnalyticsEvent.CARD_ASSISTANT_NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION
                CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT -> PermissionRequestTrigger.OFFER_LIST_NOTIFICATION_HINT
                CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY -> PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY
                CardDetailAnalyticsEvent.OFFER_DETAILS_RELATED_OFFERS -> PermissionRequestTrigger.OFFER_DETAILS_RELATED_OFFERS
            }
        )
    }
}
