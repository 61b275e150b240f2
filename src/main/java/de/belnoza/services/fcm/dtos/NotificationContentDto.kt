/*
 * Holds a push notification's id, message, title and image string; only the icon descriptor is
 * optional and defaults to null.
 */
package de.belnoza.services.fcm.dtos

import de.belnoza.communication.dto.offers.PicDescriptor
import unnamed.alc

data class NotificationContentDto(

        @alc(a = "notification_id") val notificationId: String,

        @alc(a = "message") val message: String,

        @alc(a = "title") val title: String,

        @alc(a = "pic") val contentImage: String,

        @alc(a = "notification_icon") val notificationLogo: PicDescriptor? = null)
