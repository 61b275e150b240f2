/*
 * Runs one of three actions chosen by kind, casting target and payload to the types that action
 * expects. Kind 0 prepares a ServiceDelegate's impl and hands it a zzo. Kind 1 clears a
 * conditional user property described by a Bundle. Any other kind delivers a failed Task's
 * exception to a callback under its holder's lock.
 */
package app.analytics.events2;

import android.os.Bundle;

import app.util6.Checks;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.tasks.Task;

public final class DispatchTask2 implements Runnable
{
    public final int kind;
    public final Object payload;
    public final Object target;

    public DispatchTask2(int kind, Object target, Object payload)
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
                // The callback is read and invoked under the holder's lock, so it cannot change
                // between the null check and the call. The Task must carry an exception, because a
                // null one fails checkNotNull.
                synchronized (((tasks.LockedHolder) target).lock) {
                    tasks.Callback callback = ((tasks.LockedHolder) target).callback;
                    if (callback != null) {
                        Exception exception = ((Task) payload).getException();
                        Checks.checkNotNull(exception);
                        callback.onException(exception);
                    }
                }
                return;
            case 0: // '\0'
                ServiceDelegate delegate = (ServiceDelegate) target;
                delegate.impl.prepare();
                delegate.impl.handleAppMetadata((zzo) payload);
                return;
            case 1: // '\001'
                AppMeasurementImpl2 service = (AppMeasurementImpl2) target;
                Bundle conditionalUserProperty = (Bundle) payload;
                service.checkOnWorker();
                service.checkInitialized();
                Checks.checkNotNull(conditionalUserProperty);
                String originName = conditionalUserProperty.getString("name");
                Checks.checkNotEmpty(originName);
                // When measurement is disabled, nothing is posted and only a verbose log is
                // written.
                if (!service.host.isEnabled())
                {
                    service.logger().verbose.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // A zznt with the property's name, an empty string, 0 and a null value becomes the
                // property in the record posted below.
                zznt nullValue = new zznt(originName, "", 0L, null);
                zzbd expiredEvent;
                try
                {
                    EventUtils eventUtils = service.utils();
                    conditionalUserProperty.getString("app_id");
                    String expiredEventName = conditionalUserProperty.getString("expired_event_name");
                    Bundle expiredEventParams = conditionalUserProperty.getBundle("expired_event_params");
                    String expiredEventSource = "";
                    // Missing Bundle keys read as 0 for longs and false for booleans, so an absent
                    // creation_timestamp becomes time 0.
                    long time = conditionalUserProperty.getLong("creation_timestamp");
                    expiredEvent = eventUtils.createEvent(expiredEventName, expiredEventParams, expiredEventSource, time, true);
                }
                catch (IllegalArgumentException ex)
                {
                    // An IllegalArgumentException from createEvent drops the whole request without
                    // logging.
                    return;
                }
                zzae clearedProperty = new zzae(conditionalUserProperty.getString("app_id"), "", nullValue, conditionalUserProperty.getLong("creation_timestamp"), conditionalUserProperty.getBoolean("active"), conditionalUserProperty.getString("trigger_event_name"), null, conditionalUserProperty.getLong("trigger_timeout"), null, conditionalUserProperty.getLong("time_to_live"), expiredEvent);
                AppService appService = service.host.appService();
                appService.postConditionalProperty(clearedProperty);
                return;
        }
    }
}
