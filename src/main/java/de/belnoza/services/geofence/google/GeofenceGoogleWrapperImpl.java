/*
 * Registers and removes lists of e through a shared client of type n and reports each outcome to a
 * Stallback as done(null, null) or done(exception, null). Each public call first goes through
 * connectPlayService, which builds the client once and then either starts connecting or, if
 * client.e() is already true, runs that call's onConnected at once. The real work happens in
 * onConnected, which attaches an x whose onResult turns status.e() into the outcome. Registration
 * and removal of all entries each build a PendingIntent to GeofenceIntentService with the same
 * request code and an equal intent.
 */
package de.belnoza.services.geofence.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.x;
import com.google.android.gms.location.e;
import com.google.android.gms.location.j;
import com.google.android.gms.location.m;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.Stallback;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.services.logging.Lg;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GeofenceGoogleWrapperImpl implements GeofenceGoogleWrapper {


    /**
     * Filled by injection, not by the constructor: the inject adapter's injectMembers sets it, and
     * the client and every PendingIntent are built from it, so it must be set before any public
     * call.
     */
    @Inject Context context;

    /**
     * Used by both registerGeofences and unregisterAllGeofences, so both produce matching
     * PendingIntents, since Android compares them by request code and intent.
     */
    public static final int PROXIMITY_REQUEST_CODE = 16721;
    n client = null;


    public GeofenceGoogleWrapperImpl(Context context) {
        // The constructor argument serves only as the lookup key for ObjectGraph.inject; the
        // context field is never assigned here.
        ObjectGraph.inject(context, this);
    }


    @Override
    public void registerGeofences(final List<e> gs, final Stallback stallback) {
        Lg.d("Registering " + gs.size() + " fences");

        // An empty list reports success at once without connecting.
        if (gs.isEmpty()) {
            Lg.d("No fences to register");
            stallback.done(null, null);
            return;
        }

        // Registration runs in onConnected, either at once when client.e() is already true or
        // after connecting completes; suspension and connection failure reach stallback through
        // the other two methods.
        connectPlayService(new q() {
            @Override
            public void onConnected(Bundle bundle) {
                Lg.d("Connection successful, registering geofence");
                if (client != null) {
                    //create intent for receiver
                    Intent intent = new Intent(context, GeofenceIntentService.class);
                    intent.putExtra("geofence", true);
                    // With flags 0, an existing PendingIntent for an equal intent and code is
                    // returned rather than a new one, and its extras are left as they were.
                    PendingIntent pIntent = PendingIntent.getService(context, PROXIMITY_REQUEST_CODE, intent, 0);

                    // When client.e() is false here, nothing is sent and the caller gets an
                    // exception instead.
                    if (client.e()) {
                        //build request
                        j request = new j();
                        request.a(4);
                        // The whole list goes into one request, so a single onResult reports
                        // success or failure for all of it.
                        request.a(gs);

                        //add fences
                        m.c.a(client, request.a(), pIntent).a(new x<Status>() {
                            @Override
                            public void onResult(Status status) {
                                // status.e() decides the outcome; on failure, both the log and the
                                // exception carry the status text and the full list.
                                if (status.e()) {
                                    Lg.d("Fences registered: " + String.valueOf(gs));
                                    stallback.done(null, null);
                                } else {
                                    Lg.d("Failed to add fences - " + status.toString() + " : " + String.valueOf(gs));
                                    stallback.done(new Exception("Failed to add fences - " + status.toString() + " : " + String.valueOf(gs)), null);
                                }
                            }
                        });
                    } else {
                        Lg.d("client connected but it is not :/");
                        stallback.done(new Exception("Failed to add fences - client connected but it is not"), null);
                    }
                } else {
                    Lg.d("Client connected but is null");
                    stallback.done(new Exception("Failed to add fences - Client connected but is null"), null);
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                Lg.d("Service Connection suspended, cause: " + i);
                stallback.done(new Exception("Failed to add fences - Service Connection suspended, cause: " + i), null);
            }

        }, new r() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Lg.d("Connection failed");
                stallback.done(new Exception("Failed to add fences - Connection failed"), null);
            }
        });
    }


    @Override
    public void unregisterGeofences(final List<e> gs, final Stallback stallback) {
        // Unlike registerGeofences there is no empty-list shortcut, so an empty gs still connects
        // and sends an empty id list.
        connectPlayService(new q() {
            @Override
            public void onConnected(Bundle bundle) {
                Lg.d("Connection successful, unregistering geofence");
                if (client != null) {
                    // Collects g.a() from each element in list order into a list presized to
                    // gs.size(); removal here is keyed on these strings rather than on the
                    // PendingIntent.
                    List<String> ids = new ArrayList<String>(gs.size());
                    for (e g : gs) {
                        ids.add(g.a());
                    }

                    if (client.e()) {
                        //remove fences
                        m.c.a(client, ids).a(new x<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.e()) {
                                    Lg.d("Fences removed: " + gs.toString());
                                    stallback.done(null, null);

                                } else {
                                    Lg.d("Failed to remove fences - " + status.toString() + " : " + String.valueOf(gs));
                                    stallback.done(new Exception("Failed to remove fences - " + status.toString() + " : " + String.valueOf(gs)), null);
                                }
                            }
                        });
                    } else {
                        Lg.d("client connected but it is not :/");
                        stallback.done(new Exception("Failed to remove  fences - client connected but it is not"), null);
                    }
                } else {
                    Lg.d("Client connected but is null");
                    stallback.done(new Exception("Failed to remove  fences - Client connected but is null"), null);
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                Lg.d("Service Connection suspended, cause: " + i);
                stallback.done(new Exception("Failed to remove  fences - Service Connection suspended, cause: " + i), null);
            }

        }, new r() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Lg.d("Connection failed");
                stallback.done(new Exception("Failed to remove  fences - Connection failed"), null);
            }
        });
    }


    @Override
    public void unregisterAllGeofences(final Stallback stallback) {
        // Takes no list: removal is keyed on the PendingIntent, which is why the intent below
        // repeats the one from registerGeofences.
        connectPlayService(new q() {
            @Override
            public void onConnected(Bundle bundle) {
                Lg.d("Connection successful, unregistering all geofences");
                if (client != null) {


                    if (client.e()) {
                        //create intent for receiver
                        Intent intent = new Intent(context, GeofenceIntentService.class);
                        intent.putExtra("geofence", true);
                        // Uses the same component, request code and flags as registerGeofences, so
                        // this yields a PendingIntent matching the registered one.
                        PendingIntent pIntent = PendingIntent.getService(context, PROXIMITY_REQUEST_CODE, intent, 0);
                        //remove fences
                        m.c.a(client, pIntent).a(new x<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.e()) {
                                    Lg.d("All Fences removed");
                                    stallback.done(null, null);

                                } else {
                                    Lg.d("Failed to remove all fences - " + status.toString());
                                    stallback.done(new Exception("Failed to remove all fences - " + status.toString()), null);
                                }
                            }
                        });
                    } else {
                        Lg.d("client connected but it is not :/");
                        stallback.done(new Exception("Failed to remove all fences - client connected but it is not"), null);
                    }
                } else {
                    Lg.d("Client connected but is null");
                    stallback.done(new Exception("Failed to remove all fences - Client connected but is null"), null);
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                Lg.d("Service Connection suspended, cause: " + i);
                stallback.done(new Exception("Failed to remove all fences - Service Connection suspended, cause: " + i), null);
            }

        }, new r() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Lg.d("Connection failed");
                stallback.done(new Exception("Failed to remove all fences - Connection failed"), null);
            }
        });
    }

    @Override
    public void unregisterGeofence(final e geofence, final Stallback stallback) {
        // add single to list and use unregisterGeofences()
        List<e> list = new ArrayList<e>();
        // Errors on this path come from unregisterGeofences, so their messages speak of fences in
        // the plural.
        list.add(geofence);
        unregisterGeofences(list, stallback);
    }


    /**
     * Builds client from context with m.a, connected and failed, then either calls client.c() or,
     * when client.e() is already true, calls connected.onConnected(null) directly, so every
     * onConnected must accept a null Bundle.
     */
    private void connectPlayService(final q connected, final r failed) {
        if (client == null) {
            // Only the q and r given on the very first call are attached here, because client is
            // never rebuilt once it exists.
            client = new o(context).a(m.a).a(connected).a(failed).b();
        }

        if (!client.e()) {
            client.c();
        } else {
            // Runs the caller's onConnected on the current thread with a null Bundle, so the work
            // starts without a new connect.
            connected.onConnected(null);
        }
    }
}
