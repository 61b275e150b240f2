/*
 * Base service connection that turns the raw binder from a Custom Tabs bind into a client object
 * and passes it to a subclass through onCustomTabsConnected. The application context field is
 * filled in by CustomTabsClient.bindService before binding and must be present once the service
 * connects.
 */
package app.customtabs2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public Context applicationContext;

    /**
     * Client type handed to subclasses; it adds nothing to CustomTabsClient.
     */
    public static final class BoundSession extends CustomTabsClient {
        public BoundSession(ICustomTabsService service, ComponentName componentName, Context context) {
            super(service, componentName, context);
        }
    }

    public abstract void onCustomTabsConnected(ComponentName componentName, BoundSession customTabsClient);

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A connect without a context fails with IllegalStateException rather than creating a
        // client whose context is null.
        if (this.applicationContext != null) {
            ICustomTabsService asInterface = ICustomTabsService.Stub.asInterface(iBinder);
            onCustomTabsConnected(componentName, new BoundSession(asInterface, componentName, this.applicationContext));
            return;
        }
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }
}
