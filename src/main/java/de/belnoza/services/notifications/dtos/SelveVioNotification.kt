package de.belnoza.services.notifications.dtos

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * DTO for card assistant notifications
 */
data class SelveVioNotification
(
        val id: Int,
        val providerLogo: Bitmap,
        val providerName: String,
        val action: PendingIntent,
        val dismissAction: PendingIntent,
        val notHereAction: PendingIntent
)
