package de.belnoza.services.fcm.legacy.dtos

import de.belnoza.communication.dto.store_info.PicDescriptor
import o.JsonKey

/**
 * Content of a notification to be displayed: an id, the "message" and "title" of the notification,
 * an optional "contentImage" and an optional notification logo.
 */
data class NotificationContentDto constructor(
    @JsonKey("notification_id") val notificationId: String,
    @JsonKey("message") val message: String,
    @JsonKey("title") val title: String,
    @JsonKey("pic") val contentImage: String?,
    @JsonKey("notification_icon") val notificationLogo: PicDescriptor? = null
)
