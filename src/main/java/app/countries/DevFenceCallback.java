package app.countries;

import de.belnoza.belnoza.feature.dev.ui.DevFenceDebugActivity;

import maps.MapReadyResult;

/**
 * Click listener that holds the fence debug activity and the map result it was created with.
 */
public final class DevFenceCallback implements MapReadyResult.ClickListener {

    public final DevFenceDebugActivity activity;
    public final MapReadyResult mapCallback;

    public DevFenceCallback(DevFenceDebugActivity devFenceDebugActivity, MapReadyResult mapCallback) {
        this.activity = devFenceDebugActivity;
        this.mapCallback = mapCallback;
    }
}
