/*
 * Immutable record of one Custom Tabs session, as filled in by CustomTabsClient.newSession: the
 * service it was opened on, the callback registered with it, the service's component and the
 * optional session-ID pending intent.
 */
package app.customtabs2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSessionInfo {
    public final ICustomTabsCallback callback;
    public final ComponentName componentName;
    /**
     * Null when the session was opened without a session-ID extra.
     */
    public final PendingIntent pendingIntent;
    public final ICustomTabsService service;

    public CustomTabsSessionInfo(ICustomTabsService iCustomTabsService, CustomTabsCallbackAdapter callbackAdapter, ComponentName componentName2, PendingIntent pendingIntent2) {
        this.service = iCustomTabsService;
        this.callback = callbackAdapter;
        this.componentName = componentName2;
        this.pendingIntent = pendingIntent2;
    }
}
