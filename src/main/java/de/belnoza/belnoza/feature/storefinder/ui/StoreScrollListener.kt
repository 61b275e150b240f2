package de.belnoza.belnoza.feature.storefinder.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import de.belnoza.belnoza.library.services.location.BelnozaLocation

/**
 * Recenters the map on the store whose card is in the centre once the carousel stops scrolling.
 */
class StoreScrollListener(
    val storeList: List<StoreFinderListState.ShowStoreLocations.StoreLocationItem>,
    val activity: StoreFinderActivity,
    val mapState: o6.a_2,
    val location: BelnozaLocation,
    val markers: List<q6.a_2>
) : OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state moves the camera, so the map doesn't follow every frame of a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = (recyclerView.layoutManager as LinearLayoutManager)
            val positionInCenter = lm.a2()

            // Out-of-range positions give null and leave the camera unchanged.
            val currentlyFocused = storeList.getOrNull(positionInCenter)
            if (currentlyFocused != null) {
                val currentlyFocusedMarker = markers.getOrNull(positionInCenter)
                activity.moveCameraToBounds(mapState, location, currentlyFocused, currentlyFocusedMarker)
            }
        }

    }
}
