/*
 * Top-level push payload that DeferredPushHandlingWorker parses with Gson; isValid decides whether
 * the worker routes the message or only reports it.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushMessage(
    @SerializedName("pull")
    val pull: PullSpec,
    @SerializedName("target")
    val target: TargetSpec,
    @SerializedName("display_condition")
    val displayCondition: DisplayCondition,
    @SerializedName("notification_content")
    val notificationContent: NotificationContentDto? = null
) {

    val isValid: Boolean
        get() {
            // Every condition except NEVER needs content: ALWAYS with null content is invalid,
            // while NEVER with null content passes.
            if (displayCondition != DisplayCondition.NEVER && notificationContent == null) {
                return false
            }
            // IF_UNREAD and IF_VISIBLE also need at least one offer id or offer group id in
            // target.
            if (displayCondition == DisplayCondition.IF_UNREAD || displayCondition == DisplayCondition.IF_VISIBLE) {
                return target.offer_group_id != null || target.offer_id != null
            }
            return true
        }
}
