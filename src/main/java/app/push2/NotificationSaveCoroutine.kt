/*
 * Saves a notification through the handler's lazily resolved repository, then returns true.
 */
package app.push2

import app.notification.RemoteNotification

suspend fun PushMessageHandlerLegacy.saveNotification(notification: RemoteNotification): Boolean {
    notificationService.get().save(notification)
    return true
}
