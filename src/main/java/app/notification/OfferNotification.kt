/*
 * Immutable value holding an offer notification's message, optional title and bitmaps, and its
 * action and dismiss intents.
 */
package app.notification

import android.app.PendingIntent
import android.graphics.Bitmap

data class OfferNotification(
    val id: Int,
    val title: String?,
    val message: String,
    val icon: Bitmap?,
    val image: Bitmap?,
    val action: PendingIntent,
    val dismissAction: PendingIntent
)
