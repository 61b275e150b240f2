package app.permission

import b50.n_2

import app.lifecycle2.LifecycleEvent

class NotificationPermissionMapper(
    private val permissionManager: PermissionManager,
) : n_2<LifecycleEvent, Boolean> {
    /**
     * Ignores the event and re-reads the notification grant on each one.
     */
    override fun apply(t: LifecycleEvent): Boolean =
        permissionManager.isNotificationPermissionGranted()
}
