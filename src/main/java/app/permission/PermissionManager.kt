/*
 * Answers permission queries from the context and turns resume events into permission streams.
 * Each observe method starts with a ResumedEvent so subscribers get a value at once, checks again
 * on every later resume through a mapper, and drops repeats with distinctUntilChanged. That way a
 * change made in system settings appears once the app is resumed. The location getter and its
 * mapper share resolveLocationPermission.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.core.Flowable

import app.lifecycle2.LifecycleEvent
import app.lifecycle2.LifecycleEventsProvider

import androidx.core.app.NotificationManagerCompat

class PermissionManager(
    val context: Context,
    private val activityStateService: LifecycleEventsProvider,
    private val notificationManager: NotificationManagerCompat,
) : PermissionProvider {

    /**
     * POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on; older versions report the
     * notification manager's enabled flag instead.
     */
    override fun isNotificationPermissionGranted(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            notificationManager.areNotificationsEnabled()
        }

    override fun getLocationPermission(): PermissionState = resolveLocationPermission()

    override fun observeLocationPermission(): Flowable<PermissionState> {
        // For example, three resumes with the permission unchanged emit only the first value.
        return FlowableMap(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .startWithItem(LifecycleEvent.ResumedEvent),
            LocationPermissionMapper(this),
        ).distinctUntilChanged()
    }

    override fun observeNotificationPermission(): Flowable<Boolean> {
        return FlowableMap(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .startWithItem(LifecycleEvent.ResumedEvent),
            NotificationPermissionMapper(this),
        ).distinctUntilChanged()
    }

    override fun observeCameraPermission(): Flowable<Boolean> {
        return FlowableMap(
            activityStateService.events(LifecycleEvent.ResumedEvent)
                .startWithItem(LifecycleEvent.ResumedEvent),
            CameraPermissionMapper(this),
        ).distinctUntilChanged()
    }

    /**
     * Both fine and coarse must be granted for any grant; fine alone gives Denied. Below Q,
     * background follows foreground, so the result there is never ForegroundOnly. For example, on
     * Q or later, fine and coarse granted with background refused gives ForegroundOnly.
     */
    fun resolveLocationPermission(): PermissionState {
        val locationPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val approximateLocationPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val backgroundLocationPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            locationPermissionGranted && approximateLocationPermissionGranted
        }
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
