/*
 * Immutable value pairing a notification's message, optional title and bitmaps with an action URL
 * string and a NotificationChannel2.
 */
package app.notification

import android.graphics.Bitmap

data class RemoteNotification(
    val id: Int,
    val actionUrl: String,
    val title: String?,
    val message: String,
    val icon: Bitmap?,
    val image: Bitmap?,
    val channel: NotificationChannel2
)
