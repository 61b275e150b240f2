package app.permission

import h50.j_2

/**
 * The observe methods emit a freshly checked value each time the activity resumes.
 */
interface PermissionProvider {
    fun isNotificationPermissionGranted(): Boolean
    fun getLocationPermission(): PermissionState
    fun observeLocationPermission(): j_2<PermissionState>
    fun observeNotificationPermission(): j_2<Boolean>
    fun observeCameraPermission(): j_2<Boolean>
}
