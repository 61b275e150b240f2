/*
 * Sealed hierarchy of wallet notifications in which every variant must supply an id, a non-null
 * logo, a label, and action and dismiss intents, so a `when` over Pass and Card can be exhaustive.
 */
package app.notification

import android.app.PendingIntent
import android.graphics.Bitmap

sealed class WalletNotification {
    abstract val id: Int
    abstract val logo: Bitmap
    abstract val label: String
    abstract val action: PendingIntent
    abstract val dismissAction: PendingIntent

    /**
     * Pass adds a description and an Int transit value.
     */
    data class Pass(
        override val id: Int,
        override val logo: Bitmap,
        override val label: String,
        val description: String,
        val transit: Int,
        override val action: PendingIntent,
        override val dismissAction: PendingIntent
    ) : WalletNotification()

    /**
     * Card adds a third intent, notHereAction.
     */
    data class Card(
        override val id: Int,
        override val logo: Bitmap,
        override val label: String,
        override val action: PendingIntent,
        override val dismissAction: PendingIntent,
        val notHereAction: PendingIntent
    ) : WalletNotification()
}
