/*
 * Runs one of three jobs chosen by kind. Any kind other than 0 or 1 answers a session id request.
 * Kind 0 sets or removes a conditional user property through a ServiceDelegate. Kind 1 merges
 * default event parameters into the stored set and forwards the result to AppService. The general
 * constructor takes target before payload, while the two-argument one fixes kind 1 with the
 * service as payload and the Bundle as target; because the Objects are cast by kind, the pair must
 * match the kind.
 */
package app.analytics.events2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;

import app.util6.Checks;

import com.google.android.gms.internal.measurement.od_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.rd_2;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzo;

import java.util.Iterator;
import java.util.TreeSet;

public final class EventTaskRunnable implements Runnable
{
    public final int kind;
    public final Object payload;
    public final Object target;

    public EventTaskRunnable(int kind, Object target, Object payload)
    {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (kind) {
            default:
                ActivityTracker tracker = ((AppMeasurementImpl2)target).host.activityTracker;
                ServiceStub.ensureInitialized(tracker);
                ((rd_2)od_2.b.get()).zza();
                // The id stays null unless all of these hold: the feature flag is on, analytics
                // storage consent is granted, the stored session has not expired at the current
                // time, and the stored id is nonzero. A stored id of 0 counts as no session.
                Long sessionId = null;
                if (tracker.host.settings.isFeatureEnabled(null, Constants.SESSION_ID_FLAG)) {
                    if (!tracker.prefs().consent().isGranted(ConsentType.StorageType.ANALYTICS_STORAGE)) {
                        tracker.logger().warning.log("Analytics storage consent denied; will not get session id");
                    } else {
                        PreferencesStore prefs = tracker.prefs();
                        tracker.host.clock.getClass();
                        if (!prefs.isSessionExpired(System.currentTimeMillis()) && tracker.prefs().sessionId.getLong() != 0L) {
                            sessionId = tracker.prefs().sessionId.getLong();
                        }
                    }
                } else {
                    tracker.logger().warning.log("getSessionId has been disabled.");
                }
                // A found id is sent through EventUtils. Otherwise the payload's a is called with
                // null, and a RemoteException from that call is only logged.
                if (sessionId != null) {
                    EventUtils eventUtils = ((AppMeasurementImpl2)target).host.eventUtils;
                    ServiceStub.ensureCreated(eventUtils);
                    eventUtils.sendLong((r1_2)payload, sessionId);
                } else {
                    try {
                        ((r1_2)payload).a(null);
                    } catch (RemoteException e) {
                        Logger logger = ((AppMeasurementImpl2)target).host.logSink;
                        ServiceStub.ensureStarted(logger);
                        logger.error.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            case 0:
                ((ServiceDelegate)target).impl.prepare();
                zzae property = (zzae)payload;
                // A property without a value is a removal request.
                if (property.c.f1() == null)
                {
                    AppMeasurementImpl measurement = ((ServiceDelegate)target).impl;
                    zzae conditional = (zzae)payload;
                    measurement.getClass();
                    String appId = conditional.a;
                    Checks.checkNotNull(appId);
                    zzo metadata = measurement.getMetadata(appId);
                    // If no metadata exists for the app id, either branch falls through to the
                    // break and the request is dropped.
                    if (metadata != null)
                    {
                        measurement.removeConditionalProperty(conditional, metadata);
                        return;
                    }
                } else
                {
                    AppMeasurementImpl measurement = ((ServiceDelegate)target).impl;
                    zzae conditional = (zzae)payload;
                    measurement.getClass();
                    String appId = conditional.a;
                    Checks.checkNotNull(appId);
                    zzo metadata = measurement.getMetadata(appId);
                    if (metadata != null)
                    {
                        measurement.setConditionalProperty(conditional, metadata);
                        return;
                    }
                }
                break;
            case 1:
                AppMeasurementImpl2 service = (AppMeasurementImpl2)payload;
                BaseBundle defaultEventParams = (Bundle)target;
                // A null Bundle replaces the stored defaults with an empty Bundle and posts
                // nothing.
                if (defaultEventParams != null)
                {
                    // Incoming keys are merged into the stored defaults, so stored keys not named
                    // in the new Bundle are kept.
                    Bundle bundle = service.prefs().defaultEventParams.getBundle();
                    Iterator<String> keySet = defaultEventParams.keySet().iterator();
                    while (keySet.hasNext())
                    {
                        String key = keySet.next();
                        Object value = defaultEventParams.get(key);
                        // Only String, Long and Double are accepted; values of other types are
                        // logged and skipped. Values for which isBundleValue is true also report
                        // error 27 through paramsCallback. A null value passes this test so it can
                        // reach the removal below.
                        if (value != null && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double))
                        {
                            service.utils();
                            if (EventUtils.isBundleValue(value))
                            {
                                service.utils();
                                EventUtils.reportError(service.paramsCallback, null, 27, null, null, 0);
                            }
                            service.logger().warning.logValues(key, "Invalid default event parameter type. Name, value", value);
                            continue;
                        }
                        // The name check comes before the null check, so a null under a reserved
                        // name is rejected instead of removing the key.
                        if (EventUtils.isReservedName(key))
                        {
                            service.logger().warning.logValue(key, "Invalid default event parameter name. Name");
                            continue;
                        }
                        if (value == null)
                        {
                            bundle.remove(key);
                            continue;
                        }
                        // Values that fail checkValue against the maximum value length are left
                        // out of the Bundle.
                        if (service.utils().checkValue("param", key, service.host.settings.maxValueLength(null, false), value))
                        {
                            service.utils().putValue(value, key, bundle);
                        }
                    }
                    service.utils();
                    int maxParameters;
                    if (service.host.settings.utils().isVersionAtLeast(201500000))
                    {
                        maxParameters = 100;
                    } else
                    {
                        maxParameters = 25;
                    }
                    // Example: with a limit of 25 and 27 stored keys, the counter passes 25 on the
                    // 26th and 27th sorted keys, and those two are removed. Error 26 is then
                    // reported and a warning logged.
                    if (bundle.size() > maxParameters)
                    {
                        // Keeps the alphabetically first keys up to the limit.
                        int parameters = 0;
                        // The loop walks a sorted copy of the keys, so removing entries from
                        // bundle does not disturb the iteration.
                        for (Iterator<String> iterator = new TreeSet<>(bundle.keySet()).iterator(); iterator.hasNext();)
                        {
                            String key = iterator.next();
                            if (++parameters > maxParameters)
                            {
                                bundle.remove(key);
                            }
                        }
                        service.utils();
                        EventUtils.reportError(service.paramsCallback, null, 26, null, null, 0);
                        service.logger().warning.log("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                    // The trimmed Bundle is saved first. AppService is then checked to be on its
                    // worker and initialized, builds metadata, and receives a DefaultParamsTask
                    // carrying the same Bundle.
                    service.prefs().defaultEventParams.setBundle(bundle);
                    AppService appService = service.host.appService();
                    appService.checkOnWorker();
                    appService.checkInitialized();
                    zzo metadata = appService.buildMetadata(false);
                    appService.post(new DefaultParamsTask(appService, metadata, bundle));
                    return;
                }
                service.prefs().defaultEventParams.setBundle(new Bundle());
                break;
        }
        return;
    }

    /**
     * Used for default event parameters; a null Bundle clears the stored set.
     */
    public EventTaskRunnable(AppMeasurementImpl2 payload, Bundle target)
    {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }
}
