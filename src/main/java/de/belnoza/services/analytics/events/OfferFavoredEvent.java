/*
 * Analytics event that wraps one offer and forwards it to the reporter's offer-favored callback on
 * report.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;

public class OfferFavoredEvent implements AnalyticsEvent {

    private Offer offer;

    public OfferFavoredEvent(Offer offer) {
        this.offer = offer;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportOfferFavored(offer);
    }

}
