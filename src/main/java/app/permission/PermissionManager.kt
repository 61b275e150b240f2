package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import h50.h0_2
import h50.j_2

import app.lifecycle2.LifecycleEvent
import app.lifecycle2.LifecycleEventsProvider

import n3.p_2

class PermissionManager(
    val context: Context,
    private val activityStateService: LifecycleEventsProvider,
    private val notificationManager: p_2,
) : PermissionProvider {

    override fun isNotificationPermissionGranted(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            o3.a_2.a(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            notificationManager.a()
        }

    override fun getLocationPermission(): PermissionState = resolveLocationPermission()

    override fun observeLocationPermission(): j_2<PermissionState> {
        // Each resume re-checks the permission, so the stream picks up changes made while the
        // activity was not resumed.
        return h0_2(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .x(LifecycleEvent.ResumedEvent),
            LocationPermissionMapper(this),
        ).m()
    }

    override fun observeNotificationPermission(): j_2<Boolean> {
        return h0_2(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .x(LifecycleEvent.ResumedEvent),
            NotificationPermissionMapper(this),
        ).m()
    }

    override fun observeCameraPermission(): j_2<Boolean> {
        return h0_2(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .x(LifecycleEvent.ResumedEvent),
            CameraPermissionMapper(this),
        ).m()
    }

    /**
     * BackgroundGranted needs fine, coarse and background; ForegroundOnly needs fine and coarse
     * without background; anything else, including coarse alone, is Denied.
     */
    fun resolveLocationPermission(): PermissionState {
        val locationPermissionGranted = o3.a_2.a(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val approximateLocationPermissionGranted = o3.a_2.a(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // ACCESS_BACKGROUND_LOCATION exists only from API 29; before that, holding both foreground
        // permissions counts as background access.
        val backgroundLocationPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            o3.a_2.a(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            locationPermissionGranted && approximateLocationPermissionGranted
        }
        // Example: on API 29+, fine and coarse granted with background refused gives
        // ForegroundOnly; fine refused gives Denied whatever the other two are.
        return when {
            locationPermissionGranted && approximateLocationPermissionGranted && backgroundLocationPermissionGranted -> {
                PermissionState.BackgroundGranted
            }

            locationPermissionGranted && approximateLocationPermissionGranted && !backgroundLocationPermissionGranted -> {
                PermissionState.ForegroundOnly
            }

            else -> {
                PermissionState.Denied
            }
        }
    }
}
