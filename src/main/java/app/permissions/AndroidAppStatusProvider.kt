/*
 * Reports camera, location and notification permission state, either once on request or as streams
 * that are re-checked when an activity resumes. Each stream checks once at subscription and again
 * on every ActivityResumed event. It passes a value on only when it differs from the previous one.
 */
package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.lifecycle.ActivityEvent
import app.lifecycle.ActivityEventSource
import io.reactivex.rxjava3.core.Flowable

class AndroidAppStatusProvider(
    private val appContext: Context,
    private val activityStateService: ActivityEventSource,
    private val notificationManager: NotificationManagerCompat
) : AppStatusProvider {

    /**
     * Example: if camera access is granted at subscription, true is emitted. Later resumes with
     * the permission unchanged emit nothing until it is revoked.
     */
    override fun observeAppStatus(): Flowable<Boolean> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .startWithItem(ActivityEvent.ActivityResumed)
            .map { ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED }
            .distinctUntilChanged()
    }

    override fun getLocationPermission(): PermissionLevel {
        return resolveLocationPermission()
    }

    override fun areNotificationsEnabled(): Boolean {
        // From Android 13, the runtime POST_NOTIFICATIONS permission decides; older versions use
        // the app's notification setting from NotificationManagerCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            notificationManager.areNotificationsEnabled()
        }
    }

    override fun observeSelveVioStatus(): Flowable<PermissionLevel> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .startWithItem(ActivityEvent.ActivityResumed)
            .map { resolveLocationPermission() }
            .distinctUntilChanged()
    }

    override fun observeSettingsStatus(): Flowable<Boolean> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .startWithItem(ActivityEvent.ActivityResumed)
            .map { areNotificationsEnabled() }
            .distinctUntilChanged()
    }

    fun resolveLocationPermission(): PermissionLevel {
        val fine = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val background = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            // Before Android 10 there is no separate background permission, so holding both fine
            // and coarse also counts as background.
            fine && coarse
        }
        // Example: fine and coarse granted without background gives WhileInUse on Android 10 and
        // Always on Android 9. Coarse alone gives Denied.
        return when {
            fine && coarse && background -> PermissionLevel.Always
            fine && coarse -> PermissionLevel.WhileInUse
            else -> PermissionLevel.Denied
        }
    }
}
