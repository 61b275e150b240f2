/*
 * Declares one-off checks and Flowable streams for notification, location and camera permission
 * state.
 */
package app.permission

import io.reactivex.rxjava3.core.Flowable

interface PermissionProvider {
    fun isNotificationPermissionGranted(): Boolean
    fun getLocationPermission(): PermissionState
    fun observeLocationPermission(): Flowable<PermissionState>
    fun observeNotificationPermission(): Flowable<Boolean>
    fun observeCameraPermission(): Flowable<Boolean>
}
