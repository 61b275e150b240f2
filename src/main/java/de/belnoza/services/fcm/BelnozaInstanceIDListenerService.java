/*
 * When the instance token is refreshed, reads the new token through FirebaseInstanceId, logs it
 * and passes it to FcmService's setFcmToken. onCreate must inject the fcm field before
 * onTokenRefresh can use it.
 */
package de.belnoza.services.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.BelnozaApplication;

import unnamed.Lazy;

public class BelnozaInstanceIDListenerService extends FirebaseInstanceIdService {

    Lazy<FcmService> fcm;

    @Override public void onCreate() {
        super.onCreate();
        BelnozaApplication.belnozaComponent.inject(this);
    }

    @Override public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.a().c();
        Lg.d("Refreshed FCM token: " + refreshedToken);
        fcm.get().setFcmToken(refreshedToken);
    }
}
