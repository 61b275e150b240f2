package de.belnoza.services.notifications.dtos

import android.graphics.Bitmap

/**
 * DTO for remote notifications
 */
data class RemoteNotification
(
        val id: Int,
        val actionUrl: String,
        val title: String,
        val message: String,
        val icon: Bitmap?,
        val image: Bitmap?
)
