package app.permissions

import android.Manifest
import android.os.Build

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

    /**
     * Reading picked images: READ_MEDIA_IMAGES from Android 13 (API 33), before that external storage.
     */
    val MEDIA_IMAGE_PERMISSIONS: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf("android.permission.READ_MEDIA_IMAGES")
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
