/*
 * Maps every lifecycle event to isNotificationPermissionGranted's current answer, ignoring the
 * event.
 */
package app.permission

import io.reactivex.rxjava3.functions.Function

import app.lifecycle2.LifecycleEvent

class NotificationPermissionMapper(
    private val permissionManager: PermissionManager,
) : Function<LifecycleEvent, Boolean> {
    override fun apply(t: LifecycleEvent): Boolean =
        permissionManager.isNotificationPermissionGranted()
}
