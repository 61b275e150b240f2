package push.notification

import V7.b_2

/**
 * Annotation keys stay snake_case; renaming a property does not change its key.
 */
data class PushNotification(
        @b_2("id") val id: Int,
        @b_2("action_url") val actionUrl: String,
        @b_2("channel") val channel: String,
        @b_2("content") val content: PushNotificationContent
)
