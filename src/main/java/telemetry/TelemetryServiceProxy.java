/*
 * Binder proxy for the telemetry service that only passes the binder and its descriptor on to
 * g6.a_2.
 */
package telemetry;

import android.os.IBinder;

public final class TelemetryServiceProxy extends g6.a_2 {
    public TelemetryServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
