package app.countries;

import android.os.RemoteException;

import checks.Intrinsics;

import com.google.android.gms.maps.model.MapStyleOptions;

import de.belnoza.belnoza.feature.dev.ui.DevFenceDebugActivity;
import de.belnoza.belnoza.feature.dev.ui.FenceInfoWindowAdapter;

import logging.Logger;

import maps.ClickListenerWrapper;
import maps.InfoWindowAdapterWrapper;
import maps.MapReadyResult;
import maps.OnMapReadyCallback;

import mapsdelegate.WrappedClass;

import mapsmodel.RemoteWrapperException;

/**
 * Runs when the fence debug map is ready. It clears the map, then sets the style, the info window
 * adapter and the click listener, in that order.
 */
public final class DevFenceMapReadyCallback implements OnMapReadyCallback {

    public final DevFenceDebugActivity activity;

    public DevFenceMapReadyCallback(DevFenceDebugActivity devFenceDebugActivity) {
        activity = devFenceDebugActivity;
    }

    @Override
    public final void onMapReady(MapReadyResult mapReadyResult) {
        WrappedClass map = mapReadyResult.map;
        int defaultValue = DevFenceDebugActivity.DEFAULT_VALUE;
        DevFenceDebugActivity devFenceDebugActivity = this.activity;
        // A null activity raises an NPE naming "this$0". The throw null after it is never reached.
        if (devFenceDebugActivity == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        Logger.log("map available");
        try {
            // Clearing first removes anything already drawn before the new style and handlers are
            // attached.
            map.clear();
        } catch (RemoteException e) {
            // Each map call's checked RemoteException is wrapped in the unchecked
            // RemoteWrapperException, so onMapReady needs no throws clause.
            throw new RemoteWrapperException(e);
        }
        // The style options are built from the activity.
        MapStyleOptions styleOptions = MapStyleOptions.f1(devFenceDebugActivity);
        try {
            map.setMapStyle(styleOptions);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
        FenceInfoWindowAdapter fenceInfoWindowAdapter = new FenceInfoWindowAdapter(devFenceDebugActivity);
        try {
            map.setInfoWindowAdapter(new InfoWindowAdapterWrapper(
                    fenceInfoWindowAdapter));
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
        // The click listener keeps both the activity and this map result for later use.
        DevFenceCallback listener = new DevFenceCallback(devFenceDebugActivity, mapReadyResult);
        try {
            map.setClickListener(new ClickListenerWrapper(listener));
            return;
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }
}
