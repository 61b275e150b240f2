/*
 * Renders a StoreListState onto the Google map and the horizontal store card list, as an RxJava
 * Consumer that receives the map. For store locations it styles and centers the map on the first
 * call only. On every such call it then rebuilds the markers, wires the marker clicks and a scroll
 * listener, fills the list with store cards and centers on the visible card. The loading and
 * permission states replace the list with a single hint model instead. All of this works directly
 * on StoreFinderActivity's isInitialized flag, binding and adapter.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import app.asset.LocalizedText
import logging.Logger
import listmodels.HintEpoxyModel
import app.storefinder.ui.NoStoresHintModel
import app.storefinder.ui.StoreCardModel
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.functions.Consumer
import storefinder.StoreInfoWindowAdapter

class StoreMapUpdater(
    val state: StoreListState,
    val activity: StoreFinderActivity
) : Consumer<GoogleMap> {

    override fun accept(map: GoogleMap) {
        // Copying state into a local lets the branches smart-cast it; state is a val, so each
        // instance always renders the one state it was built with.
        when (val currentState = state) {
            is StoreListState.ShowStoreLocationsState -> {
                val deviceLocation = currentState.deviceLocation

                // The flag lives on the activity, so the map styling and the jump to the device
                // location happen only once, and later updates skip them.
                if (!activity.isInitialized) {
                    activity.isInitialized = true

                    // we can now show the map:
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style))
                    val cameraUpdate = CameraUpdateFactory.newLatLng(
                        LatLng(
                            deviceLocation.latitude,
                            deviceLocation.longitude
                        )
                    )

                    map.moveCamera(cameraUpdate)
                    try {
                        map.resetMinMaxZoomPreference()
                    } catch (e: SecurityException) {
                        Logger.d(e)
                    }
                }

                // Removes the markers added by the previous call, so that repeated updates don't
                // stack duplicate markers.
                map.clear()

                val items = currentState.storeLocations
                val markers = items.mapIndexed { index, item ->
                    val markerOptions = MarkerOptions().apply {
                        position(LatLng(item.location.lat, item.location.lng))
                        title(item.name)
                    }
                    val marker = map.addMarker(markerOptions)
                    // The tag holds the item's index in storeLocations, so a marker can be traced
                    // back to its store.
                    marker?.tag = index
                    marker
                }.filter {
                    // A failed addMarker is logged and dropped rather than thrown.
                    if (it == null) {
                        Logger.e(
                            NullPointerException("Adding marker to map failed"),
                            "CardDetailStoresActivity: adding the marker should not fail"
                        )
                    }
                    it != null
                }.filterNotNull()

                // Can show custom infowindows per store:
                map.setInfoWindowAdapter(
                    StoreInfoWindowAdapter(
                        activity
                    )
                )

                map.setOnMarkerClickListener(MarkerClickHandler(items))
                // No store or one store gets a single full card per screen, while two or more get
                // 1.1 views per screen.
                activity.binding.horizontalRecyclerView.setNumViewsToShowOnScreen(if (items.size <= 1) 1.0f else 1.1f)
                activity.binding.horizontalRecyclerView.wiggleRecyclerView()
                // Removing the earlier listeners leaves only the one built here, which holds this
                // call's items, map and markers; otherwise each update would add another listener
                // with stale lists.
                activity.binding.horizontalRecyclerView.clearOnScrollListeners()
                activity.binding.horizontalRecyclerView.addOnScrollListener(
                    StoreListScrollListener(
                        items,
                        activity,
                        map,
                        deviceLocation,
                        markers
                    )
                )

                val colors = activity.resolveTheme()

                // Card ids are the list indices as strings, which are the same numbers as the
                // marker tags.
                activity.adapter.replaceModels(
                    items.mapIndexed { index, item ->
                        StoreCardModel(
                            index = index.toString(),
                            primaryColor = colors.accentColor,
                            storeItem = item
                        )
                    }
                )

                val linearLayoutManager =
                    activity.binding.horizontalRecyclerView.layoutManager as LinearLayoutManager

                // For example, with cards 0 and 1 and card 0 fully shown, the camera goes to item
                // 0 and marker 0; with none fully shown the position is -1 and the method returns.
                val first = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val item = items.getOrNull(first) ?: return

                activity.moveCameraToStores(map, deviceLocation, item, markers.getOrNull(first))
            }

            StoreListState.LoadingState -> {
                activity.binding.horizontalRecyclerView.setNumViewsToShowOnScreen(1.0f)
                // Loading replaces any shown store cards with a single NoStoresHintModel.
                activity.adapter.replaceModels(listOf(NoStoresHintModel()))
            }

            is StoreListState.RequiresPermission -> {
                activity.binding.horizontalRecyclerView.setNumViewsToShowOnScreen(1.0f)
                // fails early when the hint helper has not been injected
                activity.hintUtil
                val title = LocalizedText.ResourceText(R.string.permission_required)
                val text = LocalizedText.ResourceText(R.string.location_permission_explanation_store_finder)
                // Pressing the button runs the state's onPermissionRequested, so the permission
                // request itself is left to whoever built the state.
                val positiveButton = HintButton(
                    LocalizedText.ResourceText(R.string.yes_enable_this),
                    currentState.onPermissionRequested
                )
                val hintState = HintState(
                    HintStyle.PERMISSION,
                    text,
                    title,
                    null,
                    positiveButton,
                    null
                )
                // The model id is derived from the hint state's hash code.
                activity.adapter.replaceModels(
                    listOf(HintEpoxyModel(hintState.hashCode().toString(), hintState))
                )
            }
        }
    }
}
