package de.belnoza.belnoza.feature.storefinder.ui

import android.os.RemoteException
import androidx.recyclerview.widget.LinearLayoutManager
import app.epoxy.DiffingEpoxyAdapter
import app.epoxy.HintEpoxyModel
import app.functions.ThrowingConsumer
import hint.HintButton
import hint.HintState
import hint.HintStyle
import logging.Logger
import app.storefinder.lambda.StoreFinderTarget
import app.storefinder.lambda.StoreListHolder
import app.imagery.ArgedString
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import storelist.StoreFinderPlaceholder
import storelist.StoreLocationModel

/**
 * Applies one list state to the map and the store carousel each time a map is delivered.
 */
class MapStateConsumer(
    private val state: StoreFinderListState,
    private val activity: StoreFinderActivity
) : ThrowingConsumer<o6.a_2> {
    override fun accept(mapState: o6.a_2) {
        when (state) {
            is StoreFinderListState.ShowStoreLocations -> {
                val mapDelegate = mapState.a
                // Style, first camera position and the call guarded below run once per activity;
                // later states only redraw markers and the carousel.
                if (!activity.mapInitialized) {
                    activity.mapInitialized = true
                    val deviceLocation = state.deviceLocation
                    val styleOptions = MapStyleOptions.Z0(activity)
                    // A RemoteException from a map call is never handled here; every call rethrows
                    // it wrapped.
                    try {
                        mapDelegate.L(styleOptions)
                    } catch (e: RemoteException) {
                        throw D6.x_2(e)
                    }
                    val position = LatLng(deviceLocation.latitude, deviceLocation.longitude)
                    val cameraUpdate = try {
                        val cameraUpdateFactory = E0.e_2.a
                        S5.h_2.j(cameraUpdateFactory, "CameraUpdateFactory is not initialized")
                        cameraUpdateFactory.C(position).also { S5.h_2.i(it) }
                    } catch (e: RemoteException) {
                        throw D6.x_2(e)
                    }
                    try {
                        mapDelegate.u(cameraUpdate)
                    } catch (e: RemoteException) {
                        throw D6.x_2(e)
                    }
                    // A SecurityException from this call is only logged, so marker and carousel
                    // setup still runs.
                    try {
                        try {
                            mapDelegate.m0()
                        } catch (e: RemoteException) {
                            throw D6.x_2(e)
                        }
                    } catch (e: SecurityException) {
                        Logger.logException(e)
                    }
                }

                val deviceLocation = state.deviceLocation
                val storeLocations = state.storeLocations

                try {
                    // Markers are cleared first, so repeated states don't stack duplicates.
                    mapDelegate.clear()
                } catch (e: RemoteException) {
                    throw D6.x_2(e)
                }
                // Markers are made in storeLocations order, and each gets its index i.
                val markers = storeLocations.mapIndexedNotNull { i, item ->
                    val markerOptions = MarkerOptions()
                    markerOptions.a = LatLng(item.location.lat, item.location.lng)
                    markerOptions.b = item.name
                    val marker = mapState.a(markerOptions)
                    if (marker != null) {
                        try {
                            marker.a.J0(a6.d_2(i))
                        } catch (e: RemoteException) {
                            throw D6.x_2(e)
                        }
                    }
                    if (marker == null) {
                        Logger.logError(NullPointerException("Adding marker to map failed"), "CardDetailStoresActivity: adding the marker should not fail")
                    }
                    marker
                }

                try {
                    mapDelegate.v0(o6.f_2(StoreFinderTarget(activity)))
                } catch (e: RemoteException) {
                    throw D6.x_2(e)
                }
                try {
                    mapDelegate.b0(o6.k_2(StoreListHolder(storeLocations)))
                } catch (e: RemoteException) {
                    throw D6.x_2(e)
                }

                // With more than one store, 1.1 views per screen lets the next card show partly; a
                // single store fills the width.
                activity.views.storeCarousel.setNumViewsToShowOnScreen(if (storeLocations.size <= 1) 1.0f else 1.1f)
                activity.views.storeCarousel.w()
                // The listener captures this state's stores and markers.
                activity.views.storeCarousel.n(StoreScrollListener(storeLocations, activity, mapState, deviceLocation, markers))

                val theme = activity.currentTheme
                // Model ids are list positions, so the diff matches cards by index, not by store.
                val list = storeLocations.mapIndexed { i, item -> StoreLocationModel(i.toString(), theme.contrastColor, item) }
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                adapter.setModelsSafely(list)

                val lm = activity.views.storeCarousel.layoutManager as LinearLayoutManager
                // The position can be out of range, for example with no visible card. getOrNull
                // then gives null and the camera stays put.
                val positionInCenter = lm.a2()

                val currentlyFocused = storeLocations.getOrNull(positionInCenter)
                if (currentlyFocused != null) {
                    activity.moveCameraToBounds(mapState, deviceLocation, currentlyFocused, markers.getOrNull(positionInCenter))
                }
            }
            is StoreFinderListState.Empty -> {
                activity.views.storeCarousel.setNumViewsToShowOnScreen(1f)
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                val model = StoreFinderPlaceholder()
                model.h("no_stores_hint")
                adapter.setModelsSafely(listOf(model))
            }
            is StoreFinderListState.RequiresPermission -> {
                activity.views.storeCarousel.setNumViewsToShowOnScreen(1f)
                // fails if the hint helper has not been injected yet
                activity.hintUtil
                val onPermissionRequested = state.onPermissionRequested
                val hintState = HintState(
                    hintStyle = HintStyle.OUTLINED,
                    title = ArgedString.Resource(2131887196),
                    body = ArgedString.Resource(2131886906),
                    positiveAction = HintButton(
                        label = ArgedString.Resource(2131887460),
                        action = onPermissionRequested
                    )
                )
                // The hint's hash code is its model id, so an identical hint keeps the same id
                // across updates.
                val hintModel = HintEpoxyModel(hintState.hashCode().toString(), hintState)
                val adapter = activity.carouselAdapter.value as DiffingEpoxyAdapter
                adapter.setModelsSafely(listOf(hintModel))
            }
        }
    }
}
