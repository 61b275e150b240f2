/*
 * Draws nearby geofences on a Google map as colored circles with markers, and builds a custom info
 * window for a tapped marker. FenceMarkerBuilder loads all fences from geoSabre, keeps those near
 * a location and tags each marker with a (fence tag, fence id) pair. FenceInfoWindowAdapter later
 * uses that pair to look the fence up again. On each resume the activity checks location
 * permissions and then either requests the map or closes.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import de.belnoza.belnoza.R
import app.countries.DevFenceMapReadyCallback
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import de.belnoza.geosabre.dtos.FenceState
import de.belnoza.util.format
import geo.fence.GeoFenceManager
import geofence.Fence
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ui.mvi.BaseActivity

/**
 * Shows the geofences around the current location on a map.
 */
@SuppressLint("SetTextI18n")
class DevFenceDebugActivity : BaseActivity() {

    /**
     * Lateinit, so reading it before inject has run throws UninitializedPropertyAccessException;
     * the nested builder and adapter read it through their activity reference.
     */
    lateinit var geoSabre: GeoFenceManager

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy wraps the provider so the lock service is created on the first get and
        // then reused.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        this.geoSabre = GeoFenceManager.getInstance(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must hold a SupportMapFragment with id map, because onResume casts it without
        // a null check.
        setContentView(R.layout.dev_fence_debug_activity)
    }

    override fun onResume() {
        super.onResume()
        val finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        when {
            // both location permissions are required
            finePermission == PackageManager.PERMISSION_GRANTED
                && coarsePermission == PackageManager.PERMISSION_GRANTED ->
                (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
                    .getMapAsync(DevFenceMapReadyCallback(this))
            // fail
            else -> {
                Toast.makeText(this, "Location Permission missing", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * The window for fence markers is replaced as a whole. When getInfoWindow returns null, the
     * Maps SDK falls back to getInfoContents, which also returns null, so the default window is
     * shown.
     */
    class FenceInfoWindowAdapter(private val activity: DevFenceDebugActivity) : GoogleMap.InfoWindowAdapter {

        override fun getInfoContents(marker: Marker): View? = null

        override fun getInfoWindow(marker: Marker): View? {
            // A marker gets no custom window if its tag is not a Pair or either part is not a
            // String; FenceMarkerBuilder sets the pair as (fence tag, fence id).
            val (deploymentTag, fenceId) = marker.tag as? Pair<*, *> ?: return null
            if (deploymentTag !is String) return null
            if (fenceId !is String) return null
            // runBlocking holds the calling thread until the suspend lookup returns, because
            // getInfoWindow must return a View synchronously; a null result falls back to the
            // default window.
            val (fence, fenceParams) = runBlocking {
                activity.geoSabre.getFenceByFenceId(deploymentTag, fenceId)
            } ?: return null
            return LinearLayout(activity.applicationContext).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(activity.applicationContext).apply {
                    text = "${fence.tag} - dwell ${fence.dwellTimeMillis / 1000} sec"
                })
                addView(TextView(activity.applicationContext).apply {
                    text = "id: ${fence.id}"
                })
                addView(TextView(activity.applicationContext).apply {
                    text = "lon: ${fence.center.longitude.format(5)}, " +
                            "lat: ${fence.center.latitude.format(5)}, " +
                            "${fence.radius} meters"
                })
                fenceParams.forEach { (key, value) ->
                    addView(TextView(activity.applicationContext).apply {
                        text = "$key: $value"
                    })
                }
            }
        }

    }

    class FenceMarkerBuilder(
            private val activity: DevFenceDebugActivity,
            private val location: Location,
            private val map: GoogleMap) {

        /**
         * Loading fences may suspend, but every map change is handed to Dispatchers.Main, since
         * GoogleMap must only be touched on the main thread.
         */
        suspend fun build(scope: CoroutineScope) {
            val allFences = activity.geoSabre.getAllFencesForDbg()
            // keep only fences within 0.1 degrees of the current location
            val filteredFences = allFences.filter {
                val distDecimalLatitude = abs(it.key.center.latitude - location.latitude)
                val distDecimalLongitude = abs(it.key.center.longitude - location.longitude)
                // The distance is planar and in degrees, not meters. A fence 0.06 off in latitude
                // and 0.08 off in longitude gives sqrt(0.0036 + 0.0064) = 0.1, which is not below
                // 0.1, so that fence is dropped.
                sqrt(distDecimalLongitude * distDecimalLongitude + distDecimalLatitude * distDecimalLatitude) < 0.1
            }
            val circles: List<Triple<Fence, CircleOptions, MarkerOptions>> = filteredFences.map { (fence, aggregatedStatus) ->
                val center: LatLng = LatLng(fence.center.latitude, fence.center.longitude)
                // OUT is drawn green, IN blue, and a fence with no deployed state red.
                val (fillColor, strokeColor) = when (aggregatedStatus) {
                    FenceState.OUT -> Pair(GREEN_FILL, GREEN_STROKE)
                    FenceState.IN -> Pair(BLUE_FILL, BLUE_STROKE)
                    null -> Pair(RED_FILL, RED_STROKE)
                }
                val c = CircleOptions()
                    .center(center)
                    .radius(fence.radius.toDouble())
                    .strokeWidth(2f)
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                Triple(fence, c, MarkerOptions().position(center).title(fence.tag))
            }

            // show on map
            scope.launch(Dispatchers.Main) {
                // Clearing first removes the circles and markers of an earlier build, so repeated
                // builds replace them instead of stacking them.
                map.clear()
                circles.forEach { (fence, circleOptions, markerOptions) ->
                    map.addCircle(circleOptions)
                    // addMarker may return null, in which case no tag is set and that marker gets
                    // no custom info window.
                    map.addMarker(markerOptions)?.tag = Pair(fence.tag, fence.id)
                }
            }
        }
    }

    companion object {
        /**
         * Fill colors use alpha 64 and stroke colors alpha 24 out of 255, so each outline is
         * fainter than its fill.
         */
        private val GREEN_FILL = Color.argb(64, 0, 255, 0)
        private val GREEN_STROKE = Color.argb(24, 0, 255, 0)
        private val BLUE_FILL = Color.argb(64, 0, 0, 255)
        private val BLUE_STROKE = Color.argb(24, 0, 0, 255)
        private val RED_FILL = Color.argb(64, 255, 0, 0)
        private val RED_STROKE = Color.argb(24, 255, 0, 0)
    }

}
