/*
 * Requests app data for one location reading: LocationPicker chooses between the device and wifi
 * locations, the choice is encoded as a geohash of precision 10, and getAppData receives the
 * credentials string with that hash, which is null when no location is chosen.
 */
package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import location.LocationState
import location.util.LocationPicker
import retrofit2.Response

internal class LocationAppStateFetcher(
    private val owner: AppStateManagerImpl,
    private val accountId: String
) : Function<LocationState, Single<Response<AppState>>> {

    override fun apply(locationState: LocationState): Single<Response<AppState>> {
        val deviceLocation = locationState.deviceLocation
        val wifiLocation = locationState.wifiLocation
        val fencePrecision = 10

        val location = LocationPicker.pickBetter(deviceLocation, wifiLocation)
        val fenceHash = location?.toGeoHash(fencePrecision)

        return owner.backendProvider
            .get()
            .getAppData(accountId, fenceHash)
    }
}
