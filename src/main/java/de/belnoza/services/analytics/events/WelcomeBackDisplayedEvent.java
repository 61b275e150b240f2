/*
 * Stateless analytics event; report only calls the reporter's reportWelcomeBackDisplayed with no
 * arguments.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;

public class WelcomeBackDisplayedEvent implements AnalyticsEvent {

    @Override
    public void report(final Reporter reporter) {
        reporter.reportWelcomeBackDisplayed();
    }
}
