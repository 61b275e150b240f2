package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

/**
 * Immutable event. The display-source type is defined in MixpanelInterface, and report passes it
 * on unchanged.
 */
public class StoreListDisplayedEvent implements AnalyticsEvent {

    private final MixpanelInterface.StoreListDisplayedStoreListDisplaySource displaySource;

    public StoreListDisplayedEvent(MixpanelInterface.StoreListDisplayedStoreListDisplaySource displaySource) {
        this.displaySource = displaySource;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportStoreListDisplayed(displaySource);
    }
}
