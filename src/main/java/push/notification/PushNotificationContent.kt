package push.notification

import V7.b_2

/**
 * Only message is non-null; title, icon and image may be absent.
 */
data class PushNotificationContent(
        @b_2("title") val title: String?,
        @b_2("message") val message: String,
        @b_2("icon_url") val iconUrl: String?,
        @b_2("image_url") val imageUrl: String?
)
