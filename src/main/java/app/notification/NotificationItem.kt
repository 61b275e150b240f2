/*
 * Models notification entries as a sealed hierarchy, so a `when` over a NotificationItem can cover
 * Card and Pass exhaustively.
 */
package app.notification

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * Properties are open so each data subclass can redeclare them, which puts them in its generated
 * equals, hashCode and copy.
 */
sealed class NotificationItem(
    open val id: Int,
    open val logo: Bitmap,
    open val label: String,
    open val action: PendingIntent,
    open val dismissAction: PendingIntent
) {
    /**
     * Adds notHereAction beyond the shared tap and dismiss intents.
     */
    data class Card(
        override val id: Int,
        override val logo: Bitmap,
        override val label: String,
        override val action: PendingIntent,
        override val dismissAction: PendingIntent,
        val notHereAction: PendingIntent
    ) : NotificationItem(id, logo, label, action, dismissAction)

    /**
     * Adds a description string and an Int transit.
     */
    data class Pass(
        override val id: Int,
        override val logo: Bitmap,
        override val label: String,
        val description: String,
        val transit: Int,
        override val action: PendingIntent,
        override val dismissAction: PendingIntent
    ) : NotificationItem(id, logo, label, action, dismissAction)
}
