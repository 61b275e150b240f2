/*
 * One-shot connection that asks a Custom Tabs service to warm up and then unbinds itself.
 */
package app.customtabs2;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class WarmupServiceConnection extends CustomTabsServiceConnection {
    public final Context context;

    public WarmupServiceConnection(Context context) {
        this.context = context;
    }

    @Override // app.customtabs2.CustomTabsServiceConnection
    public final void onCustomTabsConnected(ComponentName componentName, CustomTabsServiceConnection.BoundSession boundSession) {
        // A failing warmup call is ignored, so the unbind below still runs and the binding is not
        // left open.
        try {
            boundSession.service.warmup(0L);
        } catch (RemoteException unused) {
        }
        this.context.unbindService(this);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
