package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r;

/**
 * Wraps a single close action and forwards it unchanged to reportWelcomeBackClosed.
 */
public class WelcomeBackClosedEvent implements AnalyticsEvent {

    private MixpanelInterfac0r.WelcomeBackClosedAction action;

    public WelcomeBackClosedEvent(MixpanelInterfac0r.WelcomeBackClosedAction action) {
        this.action = action;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportWelcomeBackClosed(this.action);
    }
}
