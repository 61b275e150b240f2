/*
 * Captures configuration from a Context and an optional zzdq. The application context is always
 * stored, and when params are given their fields are copied into the mutable fields here.
 */
package app.analytics.events2;

import android.content.Context;
import android.os.Bundle;

import app.util6.Checks;

import com.google.android.gms.internal.measurement.zzdq;

public final class ConfigState
{
    public final Context context;
    public String origin;
    public String packageName;
    public String appVersion;

    public long initTime;
    public String label;
    public boolean enabled;
    public final Long timestamp;

    public zzdq params;
    public Boolean dataCollectionDefaultEnabled;
    public ConfigState(Context context, zzdq params, Long timestamp)
    {
        // enabled starts true so it stays true when params is null; the other copied fields keep
        // their Java defaults in that case.
        enabled = true;
        Checks.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.timestamp = timestamp;
        if (params != null)
        {
            this.params = params;
            origin = params.f;
            packageName = params.e;
            appVersion = params.d;
            enabled = params.c;
            initTime = params.b;
            label = params.h;
            Bundle bundle = params.g;
            if (bundle != null)
            {
                // This value is only set when params carries a Bundle, and a Bundle without the
                // key yields true; with no Bundle it stays null.
                dataCollectionDefaultEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
