/*
 * Turns a backend list of SelveVioLocation into fence entries for the one resource path given by
 * placeKey. Each entry takes the Android fence radius, dwell time and cool-down from the app state
 * and is tagged CardDetailOptions.BACKEND.
 */
package app.selvevio

import app.functions.ThrowingFunction
import app.sync.resources.ResourceProvider
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.card_assistant.SelveVioLocation
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFence
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl
import options.CardDetailOptions

class FenceMapper(
    val selveVioService: SelveVioServiceImpl,
    val appState: AppState,
    val placeKey: ResourceProvider,
) : ThrowingFunction<Any, Any> {
    /**
     * An empty list gives an empty list, and input that is not a list fails the cast.
     */
    override fun apply(fences: Any): Any =
        (fences as List<SelveVioLocation>).map { location ->
            val android = appState.selveVioConfig.android
            val path = placeKey.path
            val lat = location.lat
            val lng = location.lng
            val fenceRadius = android.fenceRadius
            // The id comes from the service using the path, the coordinates and the radius.
            SelveVioFence.createEntry(
                selveVioService.fenceId(path, lat, lng, fenceRadius),
                lat,
                lng,
                fenceRadius,
                android.dwellingTimeMillis,
                path,
                CardDetailOptions.BACKEND,
                android.coolDownMillis,
            )
        }
}
