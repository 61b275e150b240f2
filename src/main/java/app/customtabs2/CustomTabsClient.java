/*
 * Wraps a connected Custom Tabs service binder with its component name and a context, and opens
 * browser sessions through it. bindService is the entry point: it stores the application context
 * on the connection and binds to the Custom Tabs service action. Once bound, the connection builds
 * a client, and newSession on that client registers a callback and returns the session data or
 * null.
 */
package app.customtabs2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;
import android.text.TextUtils;

import browser.BrowserCallback;

public class CustomTabsClient {
    public final ComponentName componentName;
    public final Context context;
    public final ICustomTabsService service;

    public CustomTabsClient(ICustomTabsService finalService, ComponentName finalName, Context context2) {
        this.service = finalService;
        this.componentName = finalName;
        this.context = context2;
    }

    /**
     * The application context has to be set before binding, because the connection's
     * onServiceConnected rejects a connect that arrives without one. A null or empty package
     * leaves the intent unrestricted, so any provider of the action may be resolved; the return
     * value is whatever Context.bindService reports.
     */
    public static boolean bindService(Context context2, String str, CustomTabsServiceConnection customTabsServiceConnection) {
        customTabsServiceConnection.applicationContext = context2.getApplicationContext();
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        // 33 = BIND_AUTO_CREATE | BIND_WAIVE_PRIORITY
        return context2.bindService(intent, customTabsServiceConnection, 33);
    }

    /**
     * Returns null when the service refuses the session or the binder call throws RemoteException,
     * since sessionInfo is only assigned after success. With a pending intent, that intent travels
     * under the session-ID extra through newSessionWithExtras; without one, plain newSession is
     * used. The returned data holds the same callback adapter the service received.
     */
    public final CustomTabsSessionInfo newSession(BrowserCallback browserCallback, PendingIntent pendingIntent) {
        CustomTabsCallbackAdapter callbackAdapter = new CustomTabsCallbackAdapter(browserCallback);
        CustomTabsSessionInfo sessionInfo = null;
        ICustomTabsService service2 = this.service;
        try {
            boolean sessionCreated = true;
            if (pendingIntent != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
                if (!service2.newSessionWithExtras(callbackAdapter, bundle)) {
                    sessionCreated = false;
                }
            } else {
                if (!service2.newSession(callbackAdapter)) {
                    sessionCreated = false;
                }
            }
            if (sessionCreated) {
                sessionInfo = new CustomTabsSessionInfo(service2, callbackAdapter, this.componentName, pendingIntent);
            }
            return sessionInfo;
        } catch (RemoteException unused) {
            return sessionInfo;
        }
    }
}
