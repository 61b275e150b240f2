package de.belnoza.services.fcm.legacy.dtos

import o.JsonKey

/**
 * represents the dto of the data field of a parsed push message
 */
data class PushMessage constructor(
    @JsonKey("pull") val pull: PullSpec,
    @JsonKey("target") val target: TargetSpec,
    @JsonKey("display_condition") val displayCondition: DisplayCondition,
    @JsonKey("notification_content") val notificationContent: NotificationContentDto? = null
) {
    // any condition other than NEVER needs content; IF_UNREAD and IF_VISIBLE also need an offer target
    val isValid: Boolean
        get() {
            // NEVER is the only condition that may arrive without content.
            if (displayCondition != DisplayCondition.NEVER && notificationContent == null) {
                return false
            }
            if (displayCondition == DisplayCondition.IF_UNREAD || displayCondition == DisplayCondition.IF_VISIBLE) {
                // Either offer id suffices; with both null the message is invalid even when
                // content exists.
                return target.offer_group_id != null || target.offer_id != null
            }
            return true
        }
}
