/*
 * Keeps the map in step with the store carousel. When a scroll settles, it looks up the store
 * whose card is first fully visible and its marker at the same position. It then passes them with
 * the device location to StoreFinderActivity.moveCameraToBounds. MapStateConsumer creates a new
 * listener for each store list, passing that state's stores and markers.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class StoreScrollListener(
    val storeList: List<StoreFinderState2.ShowStoreLocations.StoreLocation>,
    val activity: StoreFinderActivity,
    val mapState: GoogleMap,
    val location: BelnozaLocation,
    val markers: List<Marker>
) : OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state is handled, so the camera moves once per settled scroll and not on
        // every frame of a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = (recyclerView.layoutManager as LinearLayoutManager)
            // While no card is fully visible this is -1, getOrNull returns null and the camera
            // stays put. A store without a marker at that position is still focused, with a null
            // marker.
            val positionInCenter = lm.findFirstCompletelyVisibleItemPosition()

            val currentlyFocused = storeList.getOrNull(positionInCenter)
            if (currentlyFocused != null) {
                val currentlyFocusedMarker = markers.getOrNull(positionInCenter)
                StoreFinderActivity.moveCameraToBounds(mapState, location, currentlyFocused, currentlyFocusedMarker)
            }
        }

    }
}
