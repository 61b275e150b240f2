/*
 * Declares permission and notification status checks, both as one-off answers and as streams of
 * changes.
 */
package app.permissions

import io.reactivex.rxjava3.core.Flowable

interface AppStatusProvider {
    fun observeAppStatus(): Flowable<Boolean>

    fun getLocationPermission(): PermissionLevel

    fun areNotificationsEnabled(): Boolean

    fun observeSelveVioStatus(): Flowable<PermissionLevel>

    fun observeSettingsStatus(): Flowable<Boolean>
}
