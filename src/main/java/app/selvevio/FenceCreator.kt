/*
 * Turns a list of backend-supplied locations into fence entries, acting as an RxJava Function so
 * it can serve as a map step in a stream. For each location it reads the Android fence settings
 * from the app state and the resource path from the provider. It then asks the service for a fence
 * id built from path, coordinates and radius. The fence is created from that id with the same
 * radius, dwell and cool-down settings, marked as coming from the backend.
 */
package app.selvevio

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.card_assistant.SelveVioLocation
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFence
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl
import io.reactivex.functions.Function
import app.events.card.LocationSource
import dto.json.ResourceProvider

internal class FenceCreator(
    val appState: AppState,
    val place: ResourceProvider,
    val selveVio: SelveVioServiceImpl
) : Function<List<SelveVioLocation>, List<Pair<String, SelveVioFence>>> {
    override fun apply(fences: List<SelveVioLocation>): List<Pair<String, SelveVioFence>> {
        return fences.map { loc ->
            val androidConfig = appState.selveVioConfig.android
            val placePath = place.resourcePath()
            selveVio.let { ca ->
                val createId = ca.createFenceId(
                    placePath, loc.lat, loc.lng, androidConfig.fenceRadius)
                // The radius passed here is the same one used to derive the id, so the id and the
                // fence stay consistent.
                SelveVioFence.create(
                    createId,
                    loc.lat,
                    loc.lng,
                    androidConfig.fenceRadius,
                    androidConfig.dwellingTimeMillis,
                    placePath,
                    LocationSource.BACKEND,
                    androidConfig.coolDownMillis
                )
            }
        }
    }
}
