/*
 * Analytics event pairing a catalog with a page. Report forwards both to the reporter's page-liked
 * method, with the catalog first and the page second.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.services.analytics.Reporter;

public class OfferPageLikedEvent implements AnalyticsEvent {

    private Catalog offer;
    private OfferPage page;

    public OfferPageLikedEvent(Catalog offer, OfferPage page){
        this.offer = offer;
        this.page = page;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportOfferPageLiked(offer, page);
    }
}
