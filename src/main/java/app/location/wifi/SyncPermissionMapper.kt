/*
 * Chooses the device location source for each permission state. Denied maps to an empty stream, so
 * switchMap stops GPS updates and combineLatest keeps the last device value. Either granted state
 * maps to the shared lazy GPS stream.
 */
package app.location.wifi

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option
import app.permission.PermissionState

internal class SyncPermissionMapper(val service: LocationServiceImpl) : Function<PermissionState, Flowable<Option<BelnozaLocation>>> {
    override fun apply(locationPermission: PermissionState): Flowable<Option<BelnozaLocation>> {
        return when (locationPermission) {
            PermissionState.Denied -> {
                Flowable.empty()
            }

            PermissionState.ForegroundOnly,
            PermissionState.BackgroundGranted,
            -> LocationServiceImpl.getLocationStream(service)
        }
    }
}
