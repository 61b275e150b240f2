/*
 * Maps every lifecycle event to resolveLocationPermission's current result, ignoring the event.
 */
package app.permission

import io.reactivex.rxjava3.functions.Function

import app.lifecycle2.LifecycleEvent

class LocationPermissionMapper(
    private val permissionManager: PermissionManager,
) : Function<LifecycleEvent, PermissionState> {
    override fun apply(t: LifecycleEvent): PermissionState =
        permissionManager.resolveLocationPermission()
}
