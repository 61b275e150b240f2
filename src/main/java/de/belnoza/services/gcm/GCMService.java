/*
 * Supplies a push token kept in shared preferences under GCM_TOKEN_KEY and, when none is usable,
 * fetches one on a background thread. getGCMToken reads through getRegistrationId, which treats
 * the stored token as missing when the stored version int differs from the package versionCode;
 * registerInBackground then stores the new token and posts SyncGCMTokenRequestEvent on the
 * injected EventBus.
 */
package de.belnoza.services.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.gcm.d;

import de.greenrobot.event.EventBus;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.SyncGCMTokenRequestEvent;
import de.belnoza.services.logging.Lg;
import de.belnoza.util.SharedPrefHelper;

import javax.inject.Inject;

public class GCMService {

    public static final String GCM_TOKEN_KEY="gcmtoken";

    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // members
    @Inject EventBus eventBus;
    Context ctx;
    d gcm;

    public GCMService(Context ctx) {
        this.ctx = ctx;
        // Injection fills eventBus, which registerInBackground needs for its post.
        ObjectGraph.inject(this.ctx, this);
    }


    /**
     * Returns null if anything throws, including the RuntimeException from getAppVersion; "" if
     * d.a returns null or no usable token is stored, in which case registration starts; otherwise
     * the stored token. A first call on a fresh install thus returns "", and a later call finds
     * the token once the background task has saved it.
     */
    public String getGCMToken() {
        String gcmToken = null;
        try {
            d gcmClient = d.a(ctx);
            gcmToken = "";
            if(gcmClient != null) {
                gcmToken =  getRegistrationId(ctx);
                if (gcmToken.isEmpty()) {
                    registerInBackground();
                }
            }
        } catch(Throwable t) {
            Lg.d("error while getting gcm token");
            return null;
        }
        return gcmToken;
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if(gcm == null) {
                        gcm = d.a(ctx);
                    }

                    if (gcm != null) {
                        String newGCM_TOKEN = gcm.a(GCM_SENDER_ID);
                        // The token is saved before the event is posted, so a listener reading
                        // preferences sees it. Any Throwable is only logged and nothing is stored,
                        // so the next getGCMToken call starts another attempt.
                        SharedPrefHelper.storeString(GCM_TOKEN_KEY, newGCM_TOKEN, ctx);
                        eventBus.post(new SyncGCMTokenRequestEvent());
                    }
                } catch (Throwable t) {
                    Lg.e("Error while registering GCM");
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String getRegistrationId(Context context) {
        String registrationId = SharedPrefHelper.loadString(GCM_TOKEN_KEY, ctx);
        if (registrationId.isEmpty()) {
            Lg.d("Registration not found.");
            return "";
        } else {
            // This class only reads this version value and does not write it when storing a token.
            int registeredVersion = SharedPrefHelper.loadInt("APPLICATION_PREFS", "current_version", ctx);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                Lg.d("App version changed.");
                return "";
            }
        }
        return registrationId;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
