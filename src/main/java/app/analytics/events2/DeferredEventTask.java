/*
 * Applies a consent change on whichever thread runs the task. It first applies the new consent,
 * then records it through updateConsent with the stored timestamp, false and flag. When the
 * consent diff flag is on, it also compares the new consent with the previous one.
 */
package app.analytics.events2;

import com.google.android.gms.internal.measurement.td_2;

public final class DeferredEventTask implements Runnable
{
    public final ConsentType event;
    public final long timestamp;
    public final boolean flag;
    public final ConsentType previous;
    public final AppMeasurementImpl2 owner;

    public DeferredEventTask(AppMeasurementImpl2 owner, ConsentType event, long timestamp, boolean flag, ConsentType previous)
    {
        this.event = event;
        this.timestamp = timestamp;
        this.flag = flag;
        this.previous = previous;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        AppMeasurementImpl2 owner = this.owner;
        ConsentType event = this.event;
        owner.applyConsent(event);
        AppMeasurementImpl2.updateConsent(this.owner, this.event, timestamp, false, flag);
        td_2.a();
        if (owner.host.settings.isFeatureEnabled(null, Constants.CONSENT_DIFF_FLAG))
        {
            AppMeasurementImpl2.compareConsent(owner, event, previous);
        }
    }
}
