/*
 * Recenters the store map on the store card left in view. Each time the horizontal list stops
 * scrolling, it passes the store item and the marker at the first fully visible position to the
 * activity's moveCameraToStores.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import de.belnoza.belnoza.library.services.location.BelnozaLocation

class StoreListScrollListener(
    private val items: List<StoreListState.ShowStoreLocationsState.StoreLocationItem>,
    private val activity: StoreFinderActivity,
    private val mapUpdater: GoogleMap,
    private val location: BelnozaLocation,
    private val markers: List<Marker?>
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Zero is the idle scroll state, so the camera moves only after a drag or fling has
        // settled.
        if (newState != 0) {
            return
        }

        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val first = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        // If no card is fully visible the position is -1, getOrNull returns null and nothing
        // moves.
        val item = items.getOrNull(first) ?: return

        val marker = markers.getOrNull(first)
        activity.moveCameraToStores(
            mapUpdater,
            location,
            item,
            marker
        )
    }
}
