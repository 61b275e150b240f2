package app.permissions

import android.Manifest

/**
 * Permissions that are asked for together.
 */
object PermissionGroups {

    /**
     * Both entries must be granted for location to count as granted.
     */
    val PERMISSION_GROUP_NAME_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
