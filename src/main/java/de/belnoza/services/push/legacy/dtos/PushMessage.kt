package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName

data class PushMessage(
        @field:SerializedName(value="pull") val pull: PullSpec,
        @field:SerializedName(value="target") val target: TargetSpec,
        @field:SerializedName(value="display_condition") val displayCondition: DisplayCondition,
        @field:SerializedName(value="notification_content") val notificationContent: NotificationContentDto? = null) {

    // notification content is optional unless it has to be displayed
    fun isValid() :Boolean {
        // Example: if_visible with content but neither offer_id nor offer_group_id is invalid;
        // never without content is valid.
        return if (displayCondition != DisplayCondition.NEVER && this.notificationContent == null) {
            // a notification that may be displayed needs content
            false
        } else if (displayCondition == DisplayCondition.IF_UNREAD || displayCondition == DisplayCondition.IF_VISIBLE) {
            // conditional display needs an offer_id or offer_group_id to check
            target.offer_group_id != null || target.offer_id != null
        } else {
            true
        }
    }
}
