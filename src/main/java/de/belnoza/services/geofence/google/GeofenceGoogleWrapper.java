/*
 * Declares calls that register or remove a list of e, a single e, or all of them, each reporting
 * its outcome to a Stallback, plus one intent extra key constant.
 */
package de.belnoza.services.geofence.google;

import com.google.android.gms.location.e;

import de.belnoza.services.Stallback;

import java.util.List;

public interface GeofenceGoogleWrapper {

    public static final String INTENT_EXTRA_FENCE_ID = "fence_id";

    public void registerGeofences(final List<e> gs, final Stallback stallback);
    public void unregisterGeofences(final List<e> gs, final Stallback stallback);
    public void unregisterGeofence(final e geofence, final Stallback stallback);
    public void unregisterAllGeofences(final Stallback stallback);

}
