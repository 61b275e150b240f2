/*
 * Builds the service connection for the telemetry API by passing every argument to
 * TelemetryServiceClient, so options given to the API must be an S5.j_2 or the cast throws.
 */
package telemetry;

import Q5.j_2;

import android.content.Context;
import android.os.Looper;

public final class TelemetryClientFactory extends P5.a_2.a_3 {
    @Override // P5.a_2.a_3
    public final P5.a_2.f_2 b(Context context, Looper looper, S5.b_2 settings, Object options, Q5.d_2 callbacks, j_2 listener) {
        return new TelemetryServiceClient(context, looper, settings, (S5.j_2) options, callbacks, listener);
    }
}
