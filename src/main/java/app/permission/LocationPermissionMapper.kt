package app.permission

import b50.n_2

import app.lifecycle2.LifecycleEvent

class LocationPermissionMapper(
    private val permissionManager: PermissionManager,
) : n_2<LifecycleEvent, PermissionState> {
    /**
     * Ignores the event and re-resolves the location state on each one.
     */
    override fun apply(t: LifecycleEvent): PermissionState =
        permissionManager.resolveLocationPermission()
}
