/*
 * Notification text and images that Gson parses from a push's "notification_content"; the picture
 * and the icon descriptor may be null, while id, message and title are declared non-null.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import androidx.annotation.Keep
import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationContentDto(
    @SerializedName("notification_id")
    val notificationId: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("pic")
    val contentImage: String?,

    @SerializedName("notification_icon")
    val notificationLogo: PicDescriptor? = null
)
