/*
 * Analytics event for a completed ADAC GalteVex signup. It sends the same fixed provider, signup
 * id and page count as the other ADAC events, plus whether a card id was retrieved.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class ADACGalteVexCompletedEvent implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;
    private Boolean cardIdRetrieved;

    public ADACGalteVexCompletedEvent(Boolean cardIdRetrieved){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
        // Because the value is a boxed Boolean, null is accepted and is passed to the reporter
        // unchanged.
        this.cardIdRetrieved = cardIdRetrieved;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportGalteVexCompletedEvent(provider, signupId, numberOfPages, cardIdRetrieved);
    }
}
