/*
 * Gson-mapped notification body; only message is non-nullable, while title, icon_url and image_url
 * may be absent.
 */
package push.notification

import com.google.gson.annotations.SerializedName

data class PushNotificationContent(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("image_url") val imageUrl: String?
)
