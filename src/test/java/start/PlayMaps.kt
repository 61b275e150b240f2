package start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.MarkerOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stands in for the map renderer that the device's Play services would load into a SupportMapFragment (Robolectric has
 * no Play services; the fragment shows its "needs Google Play services" text in place of the map): the fragment shows an
 * empty view, and getMapAsync hands the app a GoogleMap at once, which draws nothing and keeps the titles of the markers
 * the app puts on it in [markers]; each marker keeps its position, title and tag, as the renderer's do.
 * Use with @Config(shadows = [PlayMaps::class]).
 */
@Implements(SupportMapFragment::class)
class PlayMaps {
    companion object {
        /** The titles of the markers on the map, in the order added. */
        val markers: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The map's click listener the app set, if any. */
        @Volatile private var mapClick: com.google.android.gms.maps.internal.zzan? = null

        /** A tap on the map at [at], as the renderer reports it to the app's click listener. */
        fun click(at: com.google.android.gms.maps.model.LatLng) = mapClick!!.zzb(at)

        private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
            type.cast(Proxy.newProxyInstance(PlayMaps::class.java.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Long.TYPE -> 0L
                    java.lang.Double.TYPE -> 0.0
                    else -> null
                }
            })

        private val map = answering(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> (args!![0] as MarkerOptions).let { options ->
                    markers += options.title.orEmpty()
                    var tag: IObjectWrapper? = null
                    lateinit var marker: zzah
                    marker = answering(zzah::class.java) { method, a ->
                        when (method) {
                            "zzj" -> options.position
                            "zzm" -> options.title
                            "zzi" -> tag
                            "zzz" -> { tag = a!![0] as IObjectWrapper; null }
                            "zzE" -> a!![0] === marker
                            else -> null
                        }
                    }
                    marker
                }
                "clear" -> { markers.clear(); null }
                "setMapStyle" -> true
                "addCircle" -> answering(com.google.android.gms.internal.maps.zzl::class.java) { _, _ -> null }
                "setOnMapClickListener" -> { mapClick = args!![0] as com.google.android.gms.maps.internal.zzan?; null }
                else -> null
            }
        }
    }

    @Implementation
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        // what MapsInitializer does once Play services' renderer is loaded: the camera updates come from it
        CameraUpdateFactory.zza(answering(ICameraUpdateFactoryDelegate::class.java) { _, _ -> ObjectWrapper.wrap(Any()) })
        callback.onMapReady(GoogleMap(map))
    }
}
