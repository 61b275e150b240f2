/*
 * Sets up the fence debug map once Google Maps delivers it. It clears the map, applies a
 * raw-resource style and installs the activity's fence info window adapter. It then registers a
 * DevFenceCallback so that later taps draw fences. The listener is set only after the map is
 * ready, so no tap can reach the builder before the map exists.
 */
package app.countries;

import app.logging.Logger2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.feature.dev.ui.DevFenceDebugActivity;
import de.belnoza.belnoza.feature.dev.ui.DevFenceDebugActivity.FenceInfoWindowAdapter;

public final class DevFenceMapReadyCallback implements OnMapReadyCallback {

    public final DevFenceDebugActivity activity;

    public DevFenceMapReadyCallback(DevFenceDebugActivity devFenceDebugActivity) {
        activity = devFenceDebugActivity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        DevFenceDebugActivity devFenceDebugActivity = this.activity;
        Logger2.info("map available");
        // Clearing first drops any markers and shapes already on this map before the style and
        // listeners are applied.
        map.clear();
        // The activity serves as the Context for reading the style JSON from res/raw.
        MapStyleOptions styleOptions = MapStyleOptions.loadRawResourceStyle(devFenceDebugActivity, R.raw.map_style);
        map.setMapStyle(styleOptions);
        FenceInfoWindowAdapter fenceInfoWindowAdapter = new FenceInfoWindowAdapter(devFenceDebugActivity);
        map.setInfoWindowAdapter(fenceInfoWindowAdapter);
        // The click listener keeps both the activity and this map for later use.
        DevFenceCallback listener = new DevFenceCallback(devFenceDebugActivity, map);
        map.setOnMapClickListener(listener);
    }
}
