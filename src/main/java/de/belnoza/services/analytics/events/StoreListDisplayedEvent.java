package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r;

/**
 * Immutable event. The display-source type is defined in MixpanelInterfac0r, and report passes it
 * on unchanged.
 */
public class StoreListDisplayedEvent implements AnalyticsEvent {

    private final MixpanelInterfac0r.StoreListDisplayedStoreListDisplaySource displaySource;

    public StoreListDisplayedEvent(MixpanelInterfac0r.StoreListDisplayedStoreListDisplaySource displaySource) {
        this.displaySource = displaySource;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportStoreListDisplayed(displaySource);
    }
}
