/*
 * Gson-mapped push payload; each SerializedName binds a field to its snake_case JSON key, such as
 * action_url.
 */
package push.notification

import com.google.gson.annotations.SerializedName

data class PushNotification(
        @SerializedName("id") val id: Int,
        @SerializedName("action_url") val actionUrl: String,
        @SerializedName("channel") val channel: String,
        @SerializedName("content") val content: PushNotificationContent
)
