/*
 * Adds and removes geofences by creating a new p from a q chain for each operation, waiting for
 * its onConnected, and only then calling l.c.a. Each public method hands connectPlayService a pair
 * of listeners. The connected handler reads the shared client field, assembles the request and
 * attaches an x listener. That listener reports to the Stallback and then calls b() on the same
 * instance. Register and remove-all build equal PendingIntents to GeofenceIntentService. The
 * injected context must be set, as the constructor does, before any method runs.
 */
package de.belnoza.services.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.x;
import com.google.android.gms.location.f;
import com.google.android.gms.location.l;

import de.belnoza.dagger.ForApplication;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.Stallback;
import de.belnoza.util.Lg;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ConnectionFailure;

public class GeofenceServiceImpl implements GeofenceService {

	/**
	 * Request code for both PendingIntent builds. Android matches PendingIntents by request code
	 * plus intent, so changing it in only one place would make remove-all use a different
	 * PendingIntent from the one used to register.
	 */
	public static final int PROXIMITY_REQUEST_CODE = 16721;

	/**
	 * Set by injectMembers from the application Context binding during the constructor; it is null
	 * before that, and every operation uses it.
	 */
	@ForApplication @Inject Context context;

	/**
	 * Shared by all operations. Each connectPlayService call overwrites it, so the handlers copy
	 * it into a local right away.
	 */
	p client = null;

	public GeofenceServiceImpl(Context applicationContext) {
		// Must run before any other method, because the PendingIntents and the q chain all take
		// context.
		ObjectGraph.inject(applicationContext, this);
	}

	@Override
	public void registerGeofences(final List<Stofence> fences, final Stallback callback) {
		// An empty list only logs and returns without connecting.
		if (fences.isEmpty()){
			Lg.d("No fences to register");
		} else {
			connectPlayService(new r() {

				@Override
				public void onConnected(Bundle args) 
				{
					Lg.d("Connection successful, registering geofence");
					// Copied to a final local so the result listener below calls b() on this
					// instance even if another operation reassigns the field in the meantime.
					final p client = GeofenceServiceImpl.this.client;


					if(client != null)
					{
						// The same intent and extra are built in unregisterAllGeofences. With
						// flags 0, getService returns an existing matching PendingIntent instead
						// of creating a new one.
						Intent intent = new Intent(context, GeofenceIntentService.class)
							.putExtra("geofence", true);
						
						// Create an explicit PendingIntent
						PendingIntent pending = PendingIntent.getService(
								context, 
								PROXIMITY_REQUEST_CODE, 
								intent, 
								0);

						// geofence objects (wraps proximity properties)
						List<f> geofencesToAdd = new ArrayList<f>();

						// Order follows the input list; each fence adds the f returned by its
						// getGeoFence().
						for(Stofence fence : fences){
							geofencesToAdd.add(fence.getGeoFence());
						}

						if(client.c())
						{
							// add the geofences
							l.c.a(client, geofencesToAdd, pending).a(new x<Status>() {
								@Override
								public void onResult(Status restult) 
								{
									// Success calls done(null, null). Failure passes an Exception
									// whose message holds the status text and the fence list.
									if(restult.e()){
										Lg.d("Fences registered: " + String.valueOf(fences));
										callback.done(null, null);
									}else{
										Lg.d("Failed to add fences - " + restult.toString() + " : " + String.valueOf(fences));
										callback.done(new Exception("Failed to add fences - " + restult.toString() + " : " + String.valueOf(fences)), null);
									}

									// destroy google api client to disconnect from PlayServices
									client.b();

								}
							});
						} else {
							Lg.d("client connected but it is not :/");
						}
	
					} else {
						Lg.d("Client connected but is null");
					}

				}

				@Override
				public void onConnectionSuspended(int cause) {
					Lg.d("Service Connection suspended, cause: " + cause);
				}
			}, new s(){
				@Override
				public void onConnectionFailed(ConnectionFailure connectionResult) {
					Lg.d("Connection failed");
					// Reports the failure through the callback with connectionResult in the
					// message.
					callback.done(new Exception("Connection failed - " + connectionResult), null);
				}
			});
		}

	}
	
	@Override
	public void unregisterGeofences(final List<Stofence> fences, final Stallback callback){
		connectPlayService(new r() {
			@Override
			public void onConnected(Bundle args) 
			{
				Lg.d("Connection successful, unregistering geofence");
				final p client = GeofenceServiceImpl.this.client;

				if(client != null)
				{

					// Null or empty ids are skipped, so for fences with ids "a", "" and null only
					// ["a"] is sent. If no id is usable, an empty list still goes to l.c.a.
					List<String> idsToRemove = new ArrayList<String>(fences.size());

					for(Stofence fence : fences){
						if(!TextUtils.isEmpty(fence.getId()))
							idsToRemove.add(fence.getId());
					}

					if(client.c())
					{
						// remove the geofences
						l.c.a(client, idsToRemove).a(new x<Status>() {
							@Override
							public void onResult(Status restult) 
							{
								// Reports the same way as registration: a null error on success,
								// otherwise an Exception with the status text and the fences.
								if(restult.e()){
									Lg.d("Fences removed: " + fences.toString());
									callback.done(null, null);
								}else{
									Lg.d("Failed to remove fences - " + restult.toString() + " : " + String.valueOf(fences));
									callback.done(new Exception("Failed to remove fences - " + restult.toString() + " : " + String.valueOf(fences)), null);
								}
	
								// destroy google api client to disconnect from PlayServices
								client.b();
	
							}
						});
					} else {
						Lg.d("client connected but it is not :/");
					}

				} else {
					Lg.d("Client connected but is null");
				}

			}

			@Override
			public void onConnectionSuspended(int cause) {
				Lg.d("Service Connection suspended, cause: " + cause);
			}
		}, new s(){
			@Override
			public void onConnectionFailed(ConnectionFailure connectionResult) {
				Lg.d("Connection failed");
				callback.done(new Exception("Connection failed - " + connectionResult), null);
			}
		});
	}
	
	@Override
	public void unregisterAllGeofences(final Stallback callback){
		connectPlayService(new r() {
			@Override
			public void onConnected(Bundle args) 
			{
				Lg.d("Connection successful, unregistering all geofences");
				final p client = GeofenceServiceImpl.this.client;

				if(client != null)
				{

					if(client.c())
					{
						// Built exactly as in registerGeofences so this PendingIntent matches the
						// one the fences were added with.
						Intent intent = new Intent(context, GeofenceIntentService.class)
							.putExtra("geofence", true);
						
						// Create an explicit PendingIntent
						PendingIntent pending = PendingIntent.getService(
								context, 
								PROXIMITY_REQUEST_CODE, 
								intent, 
								0);
						
						// remove all geofences registered with this PendingIntent
						l.c.a(client, pending).a(new x<Status>() {
							@Override
							public void onResult(Status restult) 
							{
								if(restult.e()){
									Lg.d("All Fences removed");
									callback.done(null, null);
								}else{
									Lg.d("Failed to remove all fences - " + restult.toString());
									callback.done(new Exception("Failed to remove all fences - " + restult.toString()), null);
								}

								// destroy google api client to disconnect from PlayServices
								client.b();

							}
						});
					} else {
						Lg.d("client connected but it is not :/");
					}

				} else {
					Lg.d("Client connected but is null");
				}

			}

			@Override
			public void onConnectionSuspended(int cause) {
				Lg.d("Service Connection suspended, cause: " + cause);
			}
		}, new s(){
			@Override
			public void onConnectionFailed(ConnectionFailure connectionResult) {
				Lg.d("Connection failed");
			}
		});
	}

	@Override
	public void unregisterGeofence(final Stofence fence, final Stallback callback) {
		// Reuses unregisterGeofences through a one-element list, so the empty-id filtering
		// applies: a fence with an empty id leads to a removal call with no ids.
		List<Stofence> stofenceList = new ArrayList<Stofence>();
		stofenceList.add(fence);

		unregisterGeofences(stofenceList, callback);
	}

	/**
	 * This replaces the client field on every call. The field is set back to the instance built
	 * here just before its onConnected runs, and the callbacks keep that instance.
	 */
	private void connectPlayService(final r connectionCallbacks, final s connectionFailedListener) {
		// A one-element array lets the anonymous listener below reach an instance that is only
		// assigned after the listener is created, which a plain local could not do.
		final p[] built = new p[1];
		// If two operations start back to back, the field ends up on the second instance. When the
		// first one connects, its wrapper points the field back at the first before the caller's
		// handler reads it.
		built[0] = client = new q(context)
				.a(l.a)
				.a(new r() {
					@Override
					public void onConnected(Bundle args) {
						client = built[0];
						connectionCallbacks.onConnected(args);
					}

					@Override
					public void onConnectionSuspended(int cause) {
						// Suspension is passed on unchanged; only onConnected touches the field.
						connectionCallbacks.onConnectionSuspended(cause);
					}
				})
				.a(connectionFailedListener)
				.b();

		// a() runs on the instance assigned above, after all listeners are attached.
		client.a();
	}

}
