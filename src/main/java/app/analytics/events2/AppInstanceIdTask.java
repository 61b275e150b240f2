/*
 * Runs one of two jobs, chosen by which constructor built the task. Kind 0 fetches the app
 * instance id through AppService's api, caches it on the measurement service and in preferences,
 * and answers the listener in every outcome. Kind 1 passes a wearable message to a
 * RequestProvider's handler and routes the outcome to a WearableProxy. The three Object fields are
 * cast back to the types each constructor took, so kind and field contents must match.
 */
package app.analytics.events2;

import android.os.RemoteException;

import app.analytics.callbacks.WearableProxy;
import app.util6.Checks;

import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.zzfx;

public final class AppInstanceIdTask implements Runnable
{
    public final int kind;
    public final Object listener;
    public final Object consumer;
    public final Object request;

    public AppInstanceIdTask(AppService consumer, zzo request, r1_2 listener)
    {
        this.kind = 0;
        this.request = request;
        this.listener = listener;
        this.consumer = consumer;
    }

    public AppInstanceIdTask(wearable.RequestProvider request, zzfx listener, WearableProxy consumer)
    {
        this.kind = 1;
        this.request = request;
        this.listener = listener;
        this.consumer = consumer;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        Object consumer = this.consumer;
        Object listener = this.listener;
        Object request = this.request;
        switch (kind) {
            // Reached for kind 1, the only value other than 0 that the constructors set.
            default:
                wearable.RequestProvider requestProvider = (wearable.RequestProvider)request;
                zzfx message = (zzfx)listener;
                WearableProxy wearableConsumer = (WearableProxy)consumer;
                // getClass() here only forces a null check on the provider before its handler is
                // used.
                requestProvider.getClass();
                String requestId = message.d;
                Task callback = requestProvider.handler.onRequest(requestId, message.b, message.c);
                // When the handler returns no Task, the proxy is answered at once with false and
                // null; otherwise a ResultListener for the proxy is passed to the Task's b.
                if (callback == null)
                {
                    wearable.RequestProvider.reply(wearableConsumer, false, null);
                } else
                {
                    callback.b(new wearable.ResultListener(wearableConsumer));
                }
                break;
            case 0: // '\0'
                String appInstanceId = null;
                try
                {
                    try {
                        // Without analytics storage consent, any cached id is wiped from both the
                        // measurement service and preferences before returning, so the finally
                        // block sends null.
                        if (!((AppService)consumer).prefs().consent().isGranted(ConsentType.StorageType.ANALYTICS_STORAGE)) {
                            ((AppService)consumer).logger().warning.log("Analytics storage consent denied; will not get app instance id");
                            AppMeasurementImpl2 measurementService = ((AppService)consumer).host.measurement;
                            ServiceStub.ensureInitialized(measurementService);
                            measurementService.setCachedAppInstanceId(null);
                            ((AppService)consumer).prefs().appInstanceId.setValue(null);
                            return;
                        }

                        ApiCall apicall = ((AppService)consumer).api;
                        // Without an api connection nothing is fetched; the early return still
                        // runs the finally block, which sends null.
                        if (apicall == null)
                        {
                            ((AppService)consumer).logger().error.log("Failed to get app instance id");
                            return;
                        }

                        Checks.checkNotNull((zzo) request);
                        appInstanceId = apicall.fetchAppInstanceId((zzo) request);
                        // A null id from the api leaves both caches unchanged rather than clearing
                        // them.
                        if (appInstanceId != null)
                        {
                            AppMeasurementImpl2 measurementService = ((AppService)consumer).host.measurement;
                            ServiceStub.ensureInitialized(measurementService);
                            measurementService.setCachedAppInstanceId(appInstanceId);
                            ((AppService)consumer).prefs().appInstanceId.setValue(appInstanceId);
                        }

                        ((AppService)consumer).markServiceActive();
                    } catch (RemoteException e) {
                        ((AppService)consumer).logger().error.logValue(e, "Failed to get app instance id");
                        return;
                    }
                } finally {
                    // The listener always gets an answer, null when none could be fetched.
                    ((AppService)consumer).utils().sendString(appInstanceId, (r1_2)listener);
                }
        }
    }
}
