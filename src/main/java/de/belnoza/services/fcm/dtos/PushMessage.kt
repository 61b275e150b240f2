package de.belnoza.services.fcm.dtos

import unnamed.alc

data class PushMessage(

        @alc(a = "pull") val pull: PullSpec,

        @alc(a = "target") val target: TargetSpec,

        @alc(a = "display_condition") val displayCondition: DisplayCondition,

        @alc(a = "notification_content") val notificationContent: NotificationContentDto? = null
) {
    /**
     * For example, IF_VISIBLE with content but neither offer_id nor offer_group_id gives false.
     * NEVER without content gives true. ALWAYS with content gives true regardless of target.
     */
    fun isValid(): Boolean {
        // if we show the notification it must contain a content
        if (displayCondition != DisplayCondition.NEVER && notificationContent == null) {
            return false
        }

        // if we want to show conditionally we need targets to match the display condition to
        if (displayCondition == DisplayCondition.IF_UNREAD || displayCondition == DisplayCondition.IF_VISIBLE) {
            return target.offer_group_id != null || target.offer_id != null
        }

        return true
    }
}
