/*
 * Interface over back-stack history, tab selection and notification-driven navigation. Top
 * replacement, notification handling, offer resolution and URL opening are suspend functions and
 * need a coroutine, while back-stack queries and isAllowed return synchronously.
 */
package app.navigation

import app.notification.NotificationChannel2
import app.notification.NotificationItem
import app.notification.OfferNotification
import app.notification.RemoteNotification
import app.offer.model.Offer

interface Navigator {
    fun canGoBack(): Boolean

    fun getHistory(): ArrayList<*>

    fun goBack()

    fun selectTab(index: Int)

    fun setSelectedTab(step: Int)

    suspend fun replaceTop(fromSlug: String, toSlug: String)

    fun clearBackStack()

    suspend fun navigate(notification: RemoteNotification)

    suspend fun resolve(notification: OfferNotification, offer: Offer)

    suspend fun handleAction(item: NotificationItem)

    suspend fun openUrl(url: String)

    fun isAllowed(channel: NotificationChannel2): Boolean
}
