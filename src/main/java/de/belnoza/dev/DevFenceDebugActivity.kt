/*
 * Activity that draws stored fences on a Google Map as coloured circles with markers, and shows
 * their details in a custom info window. onResume needs both fine and coarse location permission;
 * with both it requests the map through FenceMapReadyCallback, otherwise it shows a toast and
 * finishes. FenceLoader reads every fence from GeoSabre, keeps those near a given Location and
 * builds circle and marker options for each. It then hands the list to FenceOverlayUpdater on the
 * main dispatcher. The updater redraws and attaches a (name, id) Pair to each marker, which
 * FenceInfoWindowAdapter reads back to look up details.
 */
package de.belnoza.dev

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import base.BaseEmailActivity
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import de.belnoza.belnoza.R
import fence.Fence
import fence.FenceType
import fencemap.FenceMapReadyCallback
import geofence.GeoSabre
import injection.ActivityInjector
import injection.AppComponent
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The suppression covers the concatenated English strings set on the info window TextViews.
 */
@SuppressLint("SetTextI18n")
class DevFenceDebugActivity : BaseEmailActivity() {

    @Inject
    lateinit var geoSabre: GeoSabre

    /**
     * The adapter and the loader both reach GeoSabre through this activity, so inject must have
     * run before either uses it, or the lateinit field throws.
     */
    override fun inject() {
        val injector = Injector.instance as ActivityInjector
        lockService = wg.b_2.a(injector.lockServiceProvider)
        val sabre = (injector.appComponent as AppComponent).geoSabreProvider.get()
        com.google.gson.internal.f_2.o(sabre)
        geoSabre = sabre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_fence_debug_activity)
    }

    override fun onResume() {
        super.onResume()

        // Both grants are required: holding only coarse location still ends in the toast and
        // finish().
        val locationPermission = e3.a_2
            .a(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val approxLocationPermission = e3.a_2
            .a(this, Manifest.permission.ACCESS_COARSE_LOCATION)

        if (locationPermission == PackageManager.PERMISSION_GRANTED &&
            approxLocationPermission == PackageManager.PERMISSION_GRANTED
        ) {
            // The cast assumes R.id.map in dev_fence_debug_activity is a SupportMapFragment; a
            // missing or different fragment throws here.
            val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
            // This runs on every resume, so coming back to the screen requests the map again with
            // a new callback.
            mapFragment.getMapAsync(
                    FenceMapReadyCallback(
                            this
                    )
            )
        } else {
            Toast.makeText(this, "Location Permission missing", Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * An info window adapter for displaying meta information of geofences on the map
     */
    class FenceInfoWindowAdapter(
        private val activity: DevFenceDebugActivity
    ) : bc.a_2.a_3 {

        /**
         * Left empty; all of the window content comes from b.
         */
        override fun a(marker: dc.a_2) {}

        /**
         * Returns null when the marker's data is not a Pair of two Strings or when GeoSabre has no
         * details for that name and id.
         */
        override fun b(marker: dc.a_2): LinearLayout? {
            // the marker tag holds the fence's name and id
            val tag = try {
                nb.d_2.X0(marker.a.f())
            } catch (e: RemoteException) {
                throw s8_2(e)
            }
            val pair = tag as? Pair<*, *> ?: return null
            val name = pair.first as? String ?: return null
            val id = pair.second as? String ?: return null
            // runBlocking blocks the calling thread until fenceDetails returns; a null result ends
            // with no view.
            val info = runBlocking {
                activity.geoSabre.fenceDetails(name, id)
            } ?: return null
            val fence = info.first
            val details = info.second

            val context = activity.applicationContext
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL

                addView(TextView(context).apply {
                    // dwellTime is divided by 1000 and labelled sec, so it is read as
                    // milliseconds.
                    text = "${fence.name} - dwell ${fence.dwellTime / 1000} sec"
                })

                addView(TextView(context).apply {
                    text = "id: ${fence.id}"
                })

                addView(TextView(context).apply {
                    // Longitude is printed before latitude, each passed through f_2.y, followed by
                    // the radius in meters.
                    text = "lon: ${com.google.gson.internal.f_2.y(fence.location.lon)}, " +
                            "lat: ${com.google.gson.internal.f_2.y(fence.location.lat)}, " +
                            "${fence.radius} meters"
                })

                // Adds one extra line per details entry, in the order details yields them.
                details.forEach {
                    addView(TextView(context).apply {
                        text = "${it.key}: ${it.value}"
                    })
                }
            }
        }
    }


    /**
     * Encapsulates the loading of the geofence displayed on the map
     */
    class FenceLoader(
        private val activity: DevFenceDebugActivity,
        private val location: Location,
        private val overlay: bc.a_2
    ) {

        /**
         * Only the overlay update is moved to Dispatchers.Main, so the loading, filtering and
         * mapping here run on whatever dispatcher the caller uses.
         */
        suspend fun load(scope: CoroutineScope) {
            // load data
            val locations = activity.geoSabre.loadFences()

            // filter the ones included in the current map
            val filteredLocations = locations.filter {
                // Nearness is a planar distance in raw degrees, not meters. A fence 0.06° north
                // and 0.08° east gives sqrt(0.0036 + 0.0064) = 0.1, which fails the strict < 0.1
                // test.
                val latitudeDistance = abs(it.key.location.lat - location.latitude)
                val longitudeDistance = abs(it.key.location.lon - location.longitude)
                val distance = sqrt(latitudeDistance * latitudeDistance
                        + longitudeDistance * longitudeDistance)

                distance < 0.1
            }

            // map the fences to appear on the map
            val fencesSet = filteredLocations.map { (fence, type) ->
                val latLng = LatLng(fence.location.lat, fence.location.lon)
                // The when must be exhaustive because its value is destructured: GEOFENCE is
                // green, COORDINATE is blue and a null type is red. Adding a FenceType constant
                // forces a new branch here.
                val (fillColor, strokeColor) = when (type) {
                    FenceType.GEOFENCE -> Pair(greenFillAlpha, greenStrokeAlpha)
                    FenceType.COORDINATE -> Pair(blueFillAlpha, blueStrokeAlpha)
                    null -> Pair(redFillAlpha, redStrokeAlpha)
                }

                // The radius is fence.radius in meters, the same number the info window prints.
                // The stroke width is 2 screen pixels.
                val circleOptions = CircleOptions()
                    .center(latLng)
                    .radius(fence.radius)
                    .strokeWidth(2.0f)
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)

                val markerOptions = MarkerOptions()
                    .position(latLng)
                    .title(fence.name)

                // The fence travels with its options so the updater can attach its name and id to
                // the marker.
                Triple(fence, circleOptions, markerOptions)
            }

            // update overlay on main thread
            scope.launch(Dispatchers.Main) {
                FenceOverlayUpdater(
                        overlay,
                        fencesSet
                ).update()
            }
        }

        /**
         * A utility for clearing and updating the data of the current fence overlay
         *
         * @param overlay The overlay to update
         * @param fencesSet The new info to display as triple of the actual geofence, the circle to
         * draw on the map according to the geofence and the marker to draw on the map according
         * to the geofence
         */
        class FenceOverlayUpdater(
            private val overlay: bc.a_2,
            private val fencesSet: List<Triple<Fence, CircleOptions, MarkerOptions>>
        ) {

            /**
             * Clearing comes before the loop, so repeated updates replace the earlier fences
             * instead of stacking on them.
             */
            fun update() {
                try {
                    overlay.a.clear()
                } catch (e: RemoteException) {
                    throw s8_2(e)
                }
                val delegate = overlay.a

                for ((fence, circleOptions, markerOptions) in fencesSet) {
                    try {
                        fb.i_2.i(circleOptions, "CircleOptions must not be null.")
                        fb.i_2.h(delegate.E(circleOptions))
                    } catch (e: RemoteException) {
                        throw s8_2(e)
                    }

                    // When T0 returns null, tagging is skipped for this fence, but its circle has
                    // already been added.
                    val marker = try {
                        if (markerOptions == null) {
                            throw NullPointerException("MarkerOptions must not be null.")
                        }
                        delegate.T0(markerOptions)?.let {
                            dc.a_2(it)
                        }
                    } catch (e: RemoteException) {
                        throw s8_2(e)
                    }
                    if (marker == null) {
                        continue
                    }

                    try {
                        // The (name, id) Pair attached here is exactly what
                        // FenceInfoWindowAdapter.b unpacks; changing its order or element types
                        // makes the adapter return null.
                        marker.a.K0(nb.d_2(Pair(fence.name, fence.id)))
                    } catch (e: RemoteException) {
                        throw s8_2(e)
                    }
                }
            }

        }

    }

    companion object {

        /**
         * Fill alpha 0x40 (64 of 255, about 25%) is above stroke alpha 0x18 (24, about 9%), so
         * outlines are fainter than fills; the three pairs differ only in hue.
         */
        private val greenFillAlpha = Color.argb(0x40, 0x00, 0xff, 0x00)
        private val greenStrokeAlpha = Color.argb(0x18, 0x00, 0xff, 0x00)

        private val blueFillAlpha = Color.argb(0x40, 0x00, 0x00, 0xff)
        private val blueStrokeAlpha = Color.argb(0x18, 0x00, 0x00, 0xff)

        private val redFillAlpha = Color.argb(0x40, 0xff, 0x00, 0x00)
        private val redStrokeAlpha = Color.argb(0x18, 0xff, 0x00, 0x00)

    }

}
