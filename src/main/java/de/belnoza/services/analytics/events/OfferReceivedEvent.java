/*
 * Analytics event holding a received offer and the targetedOn string supplied with it. Report
 * passes both to the reporter unchanged, with the offer first.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.services.analytics.Reporter;

public class OfferReceivedEvent implements AnalyticsEvent {

    private MetaOffer offer;
    private String targetedOn;

    public OfferReceivedEvent(MetaOffer offer, String targetedOn){
        this.offer = offer;
        this.targetedOn = targetedOn;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportOfferReceived(offer, targetedOn);
    }
}
