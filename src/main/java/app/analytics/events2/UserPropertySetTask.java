/*
 * Writes or removes one user property through AppService's api. With no api the data is discarded
 * and an error is logged. Otherwise the property, or null when removeValue is set, is written with
 * the app metadata, and the service is marked used.
 */
package app.analytics.events2;

import app.util6.Checks;

import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzo;

public final class UserPropertySetTask implements Runnable
{
    public final zzo appMetadata;
    public final boolean removeValue;
    public final zznt userProperty;
    public final AppService owner;

    public UserPropertySetTask(AppService owner, zzo appMetadata, boolean removeValue, zznt userProperty)
    {
        this.appMetadata = appMetadata;
        this.removeValue = removeValue;
        this.userProperty = userProperty;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        AppService owner = this.owner;
        ApiCall apiCall = AppService.getApi(owner);
        if (apiCall == null) {
            owner.logger().errorLog().log("Discarding data. Failed to set user property");
            return;
        }
        zzo appMetadata = this.appMetadata;
        // appMetadata must be non-null, and this check only runs once an api has been found.
        Checks.checkNotNull(appMetadata);
        owner.writeUserProperty(apiCall, removeValue ? null : userProperty, appMetadata);
        AppService.markServiceUsed(owner);
    }
}
