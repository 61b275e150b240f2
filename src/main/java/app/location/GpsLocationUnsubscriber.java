/*
 * Stops a GPS location feed when its subscription is cancelled. It logs the unsubscribe and then
 * removes the listener from the provider's location manager. The provider name is used only in the
 * log messages.
 */
package app.location;

import android.support.v4.media.Concat3;

import checks.NullChecks;

import logging.Logger;

import reactive.CancelAction;

import strings.Concat4;

public final class GpsLocationUnsubscriber implements CancelAction {
    public final String providerName;
    public final GpsLocationProvider provider;
    public final LocationCallbackListener listener;

    public GpsLocationUnsubscriber(String providerName, GpsLocationProvider provider, LocationCallbackListener listener) {
        this.providerName = providerName;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        // All three captured values must be non-null. A null one throws before anything is logged
        // or removed.
        String providerName = this.providerName;
        if (providerName == null) {
            NullChecks.throwParameterIsNull("$providerName");
            throw null;
        }
        GpsLocationProvider provider = this.provider;
        if (provider == null) {
            NullChecks.throwParameterIsNull("this$0");
            throw null;
        }
        LocationCallbackListener listener = this.listener;
        if (listener == null) {
            NullChecks.throwParameterIsNull("$listener");
            throw null;
        }
        Logger.info(Concat3.join("GpsLocationProviderImpl: feed for provider ", providerName, " unsubscribed"));
        // A SecurityException from removeUpdates is logged with the provider name and message and
        // is not rethrown, so cancelling doesn't fail for that reason. Other exceptions still
        // propagate.
        try {
            provider.locationManager.removeUpdates(listener);
        } catch (SecurityException e) {
            Logger.error(e, Concat4.join("GpsLocationProviderImpl: feed for provider ", providerName, " - error unsubscribing: ", e.getMessage()));
        }
    }
}
