package de.belnoza.services.notifications.dtos

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * DTO for location notifications
 */
data class OfferLocationNotification
(
        val id: Int,
        val title: String,
        val message: String,
        val icon: Bitmap?,
        val image: Bitmap?,
        val action: PendingIntent,
        val dismissAction: PendingIntent
)
