package app.permission

import android.Manifest
import android.content.pm.PackageManager

import b50.n_2

import app.lifecycle2.LifecycleEvent

class CameraPermissionMapper(
    private val permissionManager: PermissionManager,
) : n_2<LifecycleEvent, Boolean> {
    /**
     * The event value is ignored; every emitted event triggers a new camera permission check.
     */
    override fun apply(t: LifecycleEvent): Boolean =
        o3.a_2.a(permissionManager.context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
}
