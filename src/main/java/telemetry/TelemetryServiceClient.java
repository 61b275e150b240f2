/*
 * Connects to the Play services client telemetry service. It names the start action and the
 * interface descriptor, wraps the returned binder in a TelemetryServiceProxy, and puts the
 * configured api string into the bundle built by q. The options held here are read only by q.
 */
package telemetry;

import S5.j_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import g6.f_2;

public final class TelemetryServiceClient extends S5.c_2 {
    public final j_2 options;

    public TelemetryServiceClient(Context context, Looper looper, S5.b_2 settings, j_2 telemetryOptions, Q5.d_2 callbacks, Q5.j_2 listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.options = telemetryOptions;
    }

    @Override // S5.c_2
    public final int i() {
        return 203400000;
    }

    @Override // S5.c_2
    public final IInterface n(IBinder binder) {
        // A null binder gives null. If the binder returns a local interface of the proxy type,
        // that object is reused; any other binder gets a new proxy with the same descriptor.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (localInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) localInterface;
        }
        return new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override // S5.c_2
    public final boolean w() {
        return true;
    }

    @Override // S5.c_2
    public final Feature[] p() {
        return f_2.b;
    }

    @Override // S5.c_2
    public final Bundle q() {
        j_2 telemetryOptions = this.options;
        Bundle bundle = new Bundle();
        // api is added only when it is non-null; otherwise an empty bundle is returned.
        String api = telemetryOptions.a;
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override // S5.c_2
    public final String t() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override // S5.c_2
    public final String u() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
