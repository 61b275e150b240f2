/*
 * Analytics event recording how the welcome-back screen was closed.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

public class WelcomeBackClosedEvent implements AnalyticsEvent {

    private MixpanelInterface.WelcomeBackClosedAction action;

    public WelcomeBackClosedEvent(MixpanelInterface.WelcomeBackClosedAction action) {
        this.action = action;
    }

    @Override
    public void report(final Reporter reporter) {
        // Passes the stored close action to the reporter unchanged.
        reporter.reportWelcomeBackClosed(this.action);
    }
}
