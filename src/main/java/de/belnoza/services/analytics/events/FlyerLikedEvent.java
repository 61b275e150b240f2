/*
 * Accepts a flyer but stores nothing from it, and report makes no call on the reporter.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Flyer;
import de.belnoza.services.analytics.Reporter;

public class FlyerLikedEvent implements AnalyticsEvent {

    public FlyerLikedEvent(Flyer flyer){
    }

    @Override
    public void report(Reporter reporter) {
    }
}
