/*
 * Declares adding and removing Stofence geofences, as a list, singly or all at once, each taking a
 * Stallback, plus an intent extra key.
 */
package de.belnoza.services.geofence;

import de.belnoza.services.Stallback;

import java.util.List;

public interface GeofenceService {

	public static final String INTENT_EXTRA_FENCE_ID = "fence_id";

	public void registerGeofences(List<Stofence> stofences, Stallback callback);
	
	public void unregisterGeofences(List<Stofence> stofences, Stallback callback);
	
	public void unregisterAllGeofences(Stallback callback);
	
	public void unregisterGeofence(final Stofence stofence, final Stallback callback);

}
