/*
 * Turns a tap on the fence debug map into a drawing job. The tapped coordinate becomes a Location,
 * and a FenceMarkerBuilder joins it with the activity and the map. The builder's suspending build
 * then runs as a coroutine in the activity's lifecycle scope, so the click handler returns at
 * once.
 */
package app.countries;

import android.location.Location;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import de.belnoza.belnoza.feature.dev.ui.DevFenceDebugActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener that holds the fence debug activity and the map it was created with.
 */
public final class DevFenceCallback implements GoogleMap.OnMapClickListener {

    public final DevFenceDebugActivity activity;
    public final GoogleMap mapCallback;

    public DevFenceCallback(DevFenceDebugActivity devFenceDebugActivity, GoogleMap mapCallback) {
        this.activity = devFenceDebugActivity;
        this.mapCallback = mapCallback;
    }

    /**
     * Draws the fences around the clicked point, in the activity's lifecycle scope.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // The provider string "map" only labels the Location; the latitude and longitude come from
        // the tap.
        Location location = new Location("map");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        DevFenceDebugActivity.FenceMarkerBuilder builder = new DevFenceDebugActivity.FenceMarkerBuilder(activity, location, mapCallback);
        // The lifecycle scope is cancelled when the activity is destroyed, which stops a build
        // still in progress. The empty context adds nothing to the scope, and DEFAULT start
        // schedules the job immediately.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> builder.build(scope, continuation));
    }
}
