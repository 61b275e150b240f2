/*
 * Records one API method call and logs it when its task completes. create decides whether to track
 * the call at all and whether to capture start times. It does so from the manager's reporting
 * check, the root telemetry configuration, and the connection's per-method configuration. a,
 * called with the finished task, repeats those checks and maps the outcome to status and error
 * codes. It then sends a MethodInvocation with batching parameters to the manager's handler as
 * message 18. findConfiguration applies the allow and deny lists and a per-holder call cap.
 */
package api.client;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.tasks.Task;

public final class TelemetryInvocation implements dd.d_2 {

    public final CategoryListAction client;
    /**
     * Method identifier that is checked against the configuration's allow and deny lists.
     */
    public final int methodKey;
    public final ApiKey key;
    /**
     * Zero when timing was off at creation; a treats a start time that is not positive as timing
     * off.
     */
    public final long startTime;
    public final long startElapsedRealtime;

    @VisibleForTesting
    public TelemetryInvocation(CategoryListAction client, int methodKey, ApiKey key, long startTime, long startElapsedRealtime) {
        this.client = client;
        this.methodKey = methodKey;
        this.key = key;
        this.startTime = startTime;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    public static TelemetryInvocation create(CategoryListAction manager, int methodKey, ApiKey key) {
        long currentTimeMillis;
        boolean timingEnabled;
        if (!manager.canReportTelemetry()) {
            return null;
        }
        RootTelemetryConfiguration rootConfig = zb.i_2.b().a;
        // With no root configuration, timing defaults to on.
        if (rootConfig != null) {
            // A root configuration whose b is false turns off telemetry for this call.
            if (!rootConfig.b) {
                return null;
            }
            BackgroundPermissionLambda holder = (BackgroundPermissionLambda) manager.apiHolders.get(key);
            if (holder != null) {
                wb.a_2.e_2 apiClient = holder.client;
                // Only zb.a_2 clients are tracked; the connection info consulted below comes from
                // that type.
                if (!(apiClient instanceof zb.a_2)) {
                    return null;
                }
                zb.a_2 gmsClient = (zb.a_2) apiClient;
                // The per-connection configuration is used only when connection info exists and no
                // connection is in progress; otherwise the root timing flag decides.
                if (gmsClient.v != null && !gmsClient.isConnecting()) {
                    ConnectionTelemetryConfiguration configuration = findConfiguration(holder, gmsClient, methodKey);
                    if (configuration == null) {
                        return null;
                    }
                    // Counts the calls admitted for this holder, which findConfiguration compares
                    // against the cap; with e of 100, a holder at 99 is admitted and reaches 100,
                    // after which further calls are refused.
                    holder.telemetryCallCount++;
                    timingEnabled = configuration.c;
                } else {
                    timingEnabled = rootConfig.c;
                }
            } else {
                timingEnabled = rootConfig.c;
            }
        } else {
            timingEnabled = true;
        }
        // Both timestamps stay zero when timing is off.
        long elapsedRealtime = 0;
        if (timingEnabled) {
            currentTimeMillis = System.currentTimeMillis();
        } else {
            currentTimeMillis = 0;
        }
        if (timingEnabled) {
            elapsedRealtime = SystemClock.elapsedRealtime();
        }
        return new TelemetryInvocation(manager, methodKey, key, currentTimeMillis, elapsedRealtime);
    }

    public static ConnectionTelemetryConfiguration findConfiguration(BackgroundPermissionLambda holder, zb.a_2 gmsClient, int methodKey) {
        zzk connectionInfo = gmsClient.v;
        ConnectionTelemetryConfiguration configuration = connectionInfo == null ? null : connectionInfo.d;
        // A missing configuration, or one whose b is false, disables per-method telemetry.
        if (configuration == null || !configuration.b) {
            return null;
        }
        int[] allowed = configuration.d;
        int i2 = 0;
        if (allowed != null) {
            // An allow list only permits the listed method keys.
            while (i2 < allowed.length) {
                if (allowed[i2] == methodKey) {
                    break;
                }
                i2++;
            }
            // An index past the end means methodKey was not listed; for example, allowed {3, 7}
            // with key 5 scans to index 2 and is rejected.
            if (i2 >= allowed.length) {
                return null;
            }
        } else {
            // The deny list is consulted only when no allow list is present.
            int[] disallowed = configuration.f;
            if (disallowed != null) {
                while (i2 < disallowed.length) {
                    if (disallowed[i2] == methodKey) {
                        return null;
                    }
                    i2++;
                }
            }
        }
        if (holder.telemetryCallCount < configuration.e) {
            return configuration;
        }
        return null;
    }

    @Override
    public final void a(Task task) {
        BackgroundPermissionLambda holder;
        CategoryListAction manager = this.client;
        if (!manager.canReportTelemetry()) {
            return;
        }
        RootTelemetryConfiguration rootConfig = zb.i_2.b().a;
        if (rootConfig != null && !rootConfig.b) {
            return;
        }
        holder = (BackgroundPermissionLambda) manager.apiHolders.get(this.key);
        if (holder != null) {
            wb.a_2.e_2 apiClient = holder.client;
            if (apiClient instanceof zb.a_2) {
                zb.a_2 gmsClient = (zb.a_2) apiClient;
                // Timing starts out on only if create captured a start time.
                boolean timingEnabled = this.startTime > 0;
                int q = gmsClient.q;
                // Defaults used when there is no root configuration: a 5000 ms batch period, a
                // batch size of 100, and version 0.
                int batchPeriodMillis = 5000;
                int maxBatchSize = 100;
                int version = 0;
                if (rootConfig != null) {
                    // Root timing requires both the root flag and a captured start time.
                    boolean rootTimingEnabled = rootConfig.c & timingEnabled;
                    int hasConnectionInfo = gmsClient.v != null ? 1 : 0;
                    int rootBatchPeriod = rootConfig.d;
                    int rootVersion = rootConfig.a;
                    if (hasConnectionInfo != 0 && !gmsClient.isConnecting()) {
                        ConnectionTelemetryConfiguration configuration = findConfiguration(holder, gmsClient, this.methodKey);
                        if (configuration == null) {
                            return;
                        }
                        // Per-connection timing also requires a captured start time, and the
                        // connection's cap becomes the batch size.
                        timingEnabled = configuration.c && this.startTime > 0;
                        maxBatchSize = configuration.e;
                    } else {
                        timingEnabled = rootTimingEnabled;
                        maxBatchSize = rootConfig.e;
                    }
                    // When a root configuration exists, the batch period and version come from it.
                    batchPeriodMillis = rootBatchPeriod;
                    version = rootVersion;
                }
                // errorCode stays -1 unless the task succeeded (0) or failed with a status that
                // carries a ConnectionResult.
                int errorCode = -1;
                int statusCode;
                // Status code is 0 when n returns true and 100 when l does; otherwise it is the
                // exception's status code, or 101 for exceptions that are not wb.b_2.
                if (task.n()) {
                    errorCode = 0;
                    statusCode = 0;
                } else if (task.l()) {
                    statusCode = 100;
                } else {
                    Exception exception = task.i();
                    if (exception instanceof wb.b_2) {
                        Status status = ((wb.b_2) exception).a;
                        statusCode = status.a;
                        ConnectionResult connectionResult = status.d;
                        if (connectionResult != null) {
                            errorCode = connectionResult.b;
                        }
                    } else {
                        statusCode = 101;
                    }
                }
                long currentTimeMillis;
                long reportedStart = 0;
                int elapsed = -1;
                if (timingEnabled) {
                    long start = this.startTime;
                    currentTimeMillis = System.currentTimeMillis();
                    // Duration comes from the monotonic clock in milliseconds, cast to int; for
                    // example, a start of 1000 and a current reading of 1250 give 250.
                    elapsed = (int) (SystemClock.elapsedRealtime() - this.startElapsedRealtime);
                    reportedStart = start;
                } else {
                    currentTimeMillis = 0;
                }
                // Untimed invocations report start 0, end 0 and elapsed -1.
                MethodInvocation invocation = new MethodInvocation(this.methodKey, statusCode, errorCode, reportedStart, currentTimeMillis, null, null, q, elapsed);
                // Hand the invocation to the manager's handler for batched logging.
                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(18, new OnlinePinCopyHandler(invocation, version, batchPeriodMillis, maxBatchSize)));
            }
        }
    }
}
