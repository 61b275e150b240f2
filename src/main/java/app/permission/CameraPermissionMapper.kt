/*
 * Maps every lifecycle event to whether CAMERA is currently granted, ignoring the event itself;
 * PermissionManager applies it on each resume.
 */
package app.permission

import android.Manifest
import android.content.pm.PackageManager

import io.reactivex.rxjava3.functions.Function

import app.lifecycle2.LifecycleEvent

class CameraPermissionMapper(
    private val permissionManager: PermissionManager,
) : Function<LifecycleEvent, Boolean> {
    override fun apply(t: LifecycleEvent): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(permissionManager.context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
}
