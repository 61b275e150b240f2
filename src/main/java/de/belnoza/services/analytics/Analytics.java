package de.belnoza.services.analytics;

import de.belnoza.services.analytics.events.AnalyticsEvent;

/**
 * wraps all analytic systems and offers the interface to trigger events
 */
public interface Analytics {
    /**
     * In AnalyticsImpl this only queues the event; reporters handle it later on their own threads.
     */
    void trigger(AnalyticsEvent event);
}
