/*
 * Forwards each refreshed FCM token to FcmService, using the Lazy fcm field that onCreate injects
 * from the object graph.
 */
package de.belnoza.belnoza;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.Lazy;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.fcm.FcmService;
import de.belnoza.services.logging.Lg;

import javax.inject.Inject;

public class BelnozaInstanceIDListenerService extends FirebaseInstanceIdService {

    @Inject Lazy<FcmService> fcm;

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectGraph.inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // The token read here is logged and passed on unchanged.
        String token = FirebaseInstanceId.a().d();
        Lg.d("Refreshed FCM token: " + token);
        fcm.get().setFcmToken(token);
    }
}
