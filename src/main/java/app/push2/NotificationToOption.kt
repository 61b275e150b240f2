/*
 * Wraps a notification in Option.Some so it shares a type with the Option.None branch of push
 * routing.
 */
package app.push2

import app.notification.RemoteNotification
import common.monad.Option

object NotificationToOption : io.reactivex.rxjava3.functions.Function<RemoteNotification, Option<RemoteNotification>> {
    @Throws
    override fun apply(notification: RemoteNotification): Option<RemoteNotification> {
        return Option.Some(notification)
    }
}
