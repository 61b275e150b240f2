/*
 * Draws one store-finder state onto a GoogleMap and onto the carousel of the owning
 * StoreFinderActivity, and receives the map through accept. For a store list it does a one-time
 * styling and centring, rebuilds every marker, and replaces the marker, info-window and scroll
 * listeners. It then loads the carousel models and pans to the store whose card is fully in view.
 * For the empty and permission states it replaces the carousel contents with a single placeholder
 * or hint card. The activity's mapInitialized flag is the state shared across calls, and it keeps
 * the one-time setup from running again on later states.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.os.RemoteException
import androidx.recyclerview.widget.LinearLayoutManager
import app.epoxy.DiffingEpoxyAdapter
import app.epoxy.HintEpoxyModel
import io.reactivex.rxjava3.functions.Consumer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import de.belnoza.belnoza.R
import app.asset.LocalizedText
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import logging.Logger
import app.storefinder.lambda.StoreFinderTarget
import app.storefinder.lambda.StoreListHolder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import storelist.PlaceholderModel
import storelist.StoreLocationModel

class MapStateConsumer(
    private val state: StoreFinderState2,
    private val activity: StoreFinderActivity
) : Consumer<GoogleMap> {
    override fun accept(mapState: GoogleMap) {
        when (state) {
            is StoreFinderState2.ShowStoreLocations -> {
                // Style, starting camera position and the my-location layer are applied only on
                // the first store list. Later states keep whatever camera the user or the scroll
                // listener has set.
                if (!activity.mapInitialized) {
                    activity.mapInitialized = true
                    val deviceLocation = state.deviceLocation
                    val styleOptions = MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style)
                    mapState.setMapStyle(styleOptions)
                    val position = LatLng(deviceLocation.latitude, deviceLocation.longitude)
                    mapState.moveCamera(CameraUpdateFactory.newLatLng(position))
                    // Enabling the my-location layer throws SecurityException while location
                    // permission is not granted. The exception is only logged, and the stores are
                    // still drawn.
                    try {
                        mapState.isMyLocationEnabled = true
                    } catch (e: SecurityException) {
                        Logger.logException(e)
                    }
                }

                val deviceLocation = state.deviceLocation
                val storeLocations = state.storeLocations

                // Removes the previous state's markers, so each state starts from an empty map
                // before its own markers are added.
                mapState.clear()
                val markers = storeLocations.mapIndexedNotNull { i, item ->
                    val markerOptions = MarkerOptions()
                        .position(LatLng(item.location.lat, item.location.lng))
                        .title(item.name)
                    val marker = mapState.addMarker(markerOptions)
                    // The tag records the marker's index in storeLocations. A marker the map could
                    // not add is logged and left out of the returned list.
                    marker?.tag = i
                    if (marker == null) {
                        Logger.logError(NullPointerException("Adding marker to map failed"), "CardDetailStoresActivity: adding the marker should not fail")
                    }
                    marker
                }

                mapState.setOnMarkerClickListener(StoreFinderTarget(activity))
                mapState.setOnInfoWindowClickListener(StoreListHolder(storeLocations))

                // With zero or one store the card fills the width (1.0). With two or more, 1.1
                // views fit on screen, so part of a neighbouring card stays visible.
                activity.views.carousel.setNumViewsToShowOnScreen(if (storeLocations.size <= 1) 1.0f else 1.1f)
                // A listener from an earlier state holds that state's store and marker lists. It
                // is removed so that only the listener for the current lists reacts to scrolling.
                activity.views.carousel.clearOnScrollListeners()
                activity.views.carousel.addOnScrollListener(StoreScrollListener(storeLocations, activity, mapState, deviceLocation, markers))

                val theme = activity.currentTheme
                // Each card's model id is its list index as a string, for example "0", "1", "2"
                // for three stores.
                val list = storeLocations.mapIndexed { i, item -> StoreLocationModel(i.toString(), theme.foregroundColor, item) }
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                adapter.setModelsSafely(list)

                val lm = activity.views.carousel.layoutManager as LinearLayoutManager
                // A data change does not fire an idle scroll event, so the camera is aligned here
                // with the card already in view. With no fully visible card this is -1, getOrNull
                // returns null, and the camera is left alone.
                val positionInCenter = lm.findFirstCompletelyVisibleItemPosition()

                val currentlyFocused = storeLocations.getOrNull(positionInCenter)
                if (currentlyFocused != null) {
                    StoreFinderActivity.moveCameraToBounds(mapState, deviceLocation, currentlyFocused, markers.getOrNull(positionInCenter))
                }
            }
            is StoreFinderState2.Empty -> {
                activity.views.carousel.setNumViewsToShowOnScreen(1f)
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                val model = PlaceholderModel()
                // A fixed id makes every empty state produce the same placeholder model.
                model.id("no_stores_hint")
                adapter.setModelsSafely(listOf(model))
            }
            is StoreFinderState2.RequiresPermission -> {
                activity.views.carousel.setNumViewsToShowOnScreen(1f)
                // Runs when the user taps the hint's positive button.
                val onPermissionRequested = state.onPermissionRequested
                val hintState = HintState(
                    hintStyle = HintStyle.defaultStyle,
                    title = LocalizedText.ResourceText(2131887196),
                    body = LocalizedText.ResourceText(2131886906),
                    positiveAction = HintButton(
                        text = LocalizedText.ResourceText(2131887460),
                        onClickAction = onPermissionRequested
                    )
                )
                val hintModel = HintEpoxyModel(hintState.hashCode().toString(), hintState)
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                adapter.setModelsSafely(listOf(hintModel))
            }
        }
    }
}
