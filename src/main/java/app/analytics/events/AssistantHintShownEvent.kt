/*
 * Reports that a hint was shown. report maps hintType, the only state the class holds, to a
 * PermissionRequestTrigger and passes that trigger to the reporter's shown callback. The table
 * matches the ones in AssistantHintCancelledEvent and CardHintShownEvent branch for branch, so the
 * same hint reports the same trigger in all three events.
 */
package app.analytics.events

import app.factories.EventReporter
import enummapping.CardDetailAnalyticsEvent
import app.events.permission.PermissionRequestTrigger

/**
 * Equality is by identity, because this is a plain class rather than a data class.
 */
class AssistantHintShownEvent(val hintType: CardDetailAnalyticsEvent) : ReportableEvent {

    override fun report(reporter: EventReporter) {
        // The when has no else branch and acts as the argument, so it is exhaustive over
        // CardDetailAnalyticsEvent, and a new constant must get a mapping here before the code
        // compiles.
        reporter.reportAssistantHintShown(
            when (hintType) {
                // Renamed on the trigger side with a CARD_DETAIL_ prefix, while most constants map
                // to the trigger of the same name.
                CardDetailAnalyticsEvent.NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST
                CardDetailAnalyticsEvent.NEARBY_STORES_HINT -> PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT
                // This constant and the next map to CARD_LIST_ triggers, the others in the card
                // assistant group do not.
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
                // The trigger name omits PERMISSION_REQUEST, and so does the
                // CARD_ASSISTANT_NOTIFICATION branch that follows.
                CardDetailAnalyticsEvent.APP_START_NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.APP_START_NOTIFICATION
                CardDetailAnalyticsEvent.CARD_ASSISTANT_NOTIFICATION_PERMISSION_REQUEST -> PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION
                CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT -> PermissionRequestTrigger.OFFER_LIST_NOTIFICATION_HINT
                CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY -> PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY
                CardDetailAnalyticsEvent.OFFER_DETAILS_RELATED_OFFERS -> PermissionRequestTrigger.OFFER_DETAILS_RELATED_OFFERS
            }
        )
    }
}
