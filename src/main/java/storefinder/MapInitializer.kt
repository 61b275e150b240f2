package storefinder

import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.SupportMapFragment
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import display.dp
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class MapInitializer(val activity: StoreFinderActivity) : SingleOnSubscribe<GoogleMap> {
    override fun subscribe(callback: SingleEmitter<GoogleMap>) {
        // Any exception, including a missing map fragment or one of another type, goes to
        // callback.onError instead of being thrown.
        try {
            val mapFragment: SupportMapFragment = activity.supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment

            // Adjust the margins of the map's built-in button
            val map = mapFragment.view
            if (map != null) {
                val currentLocationButton = map.findViewById<View?>(2)
                // The button may be absent, so margins change only when it is found.
                if (currentLocationButton != null) {
                    // Sets a 72dp top margin and a 16dp right margin, then reassigns layoutParams
                    // so the view applies them.
                    with(currentLocationButton.layoutParams as RelativeLayout.LayoutParams) {
                        setMargins(0, 72.dp, 16.dp, 0)
                        currentLocationButton.layoutParams = this
                    }
                }
            }

            // finally load the map
            mapFragment.getMapAsync(OnMapReadyCallback(callback::onSuccess))
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
