package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.gatekeeper.CameraAccessProvider
import app.lifecycle.ActivityEvent
import app.lifecycle.ActivityEventSource
import Lk.j_2
import y1.s_2
import z1.a_2

class AndroidAppStatusProvider(
    private val appContext: Context,
    private val activityStateService: ActivityEventSource,
    private val notificationManager: s_2
) : AppStatusProvider {

    override fun observeAppStatus(): j_2<AppStatus> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .y(ActivityEvent.ActivityResumed)
            .v(CameraAccessProvider(this))
            .m()
    }

    override fun getLocationPermission(): PermissionLevel {
        return resolveLocationPermission()
    }

    override fun areNotificationsEnabled(): Boolean {
        // From API 33, notifications need the POST_NOTIFICATIONS runtime permission. Earlier
        // versions have no such permission, so notificationManager answers instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            a_2.a(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            notificationManager.a()
        }
    }

    /**
     * Re-resolved on each ActivityResumed event.
     */
    override fun observeSelveVioStatus(): j_2<PermissionLevel> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .y(ActivityEvent.ActivityResumed)
            .v(SelveVioProvider(this))
            .m()
    }

    override fun observeSettingsStatus(): j_2<Boolean> {
        return activityStateService.observeEvents(ActivityEvent.ActivityResumed)
            .y(ActivityEvent.ActivityResumed)
            .v(ServiceDelegate(this))
            .m()
    }

    fun resolveLocationPermission(): PermissionLevel {
        val fine = a_2.a(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = a_2.a(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Background location became its own permission in API 29. Before that, fine plus coarse
        // counts as background, so it yields Always.
        val background = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            a_2.a(appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            fine && coarse
        }
        // Fine and coarse must both be granted. Fine alone gives Denied. On API 29+, fine and
        // coarse without background gives WhileInUse.
        return when {
            fine && coarse && background -> PermissionLevel.Always
            fine && coarse -> PermissionLevel.WhileInUse
            else -> PermissionLevel.Denied
        }
    }
}
