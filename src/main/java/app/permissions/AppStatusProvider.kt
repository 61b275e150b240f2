package app.permissions

import Lk.j_2

/**
 * The observe methods re-read their status on activity resume, because permissions can change in
 * system settings while the app is away.
 */
interface AppStatusProvider {
    fun observeAppStatus(): j_2<AppStatus>

    fun getLocationPermission(): PermissionLevel

    fun areNotificationsEnabled(): Boolean

    fun observeSelveVioStatus(): j_2<PermissionLevel>

    fun observeSettingsStatus(): j_2<Boolean>
}
