/*
 * Gson fills this from snake_case JSON keys onto camelCase properties. The image and the
 * notification icon are nullable, so a missing pic or notification_icon key is allowed; the id,
 * message and title are declared non-null.
 */
package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName
import de.belnoza.communication.dto.store_info.PicDescriptor

data class NotificationContentDto(@field:SerializedName(value = "notification_id") val notificationId: String,
                                  @field:SerializedName(value = "message") val message: String,
                                  @field:SerializedName(value = "title") val title: String,
                                  @field:SerializedName(value = "pic") val contentImage: String?,
                                  @field:SerializedName(value = "notification_icon") val notificationLogo : PicDescriptor?= null)
