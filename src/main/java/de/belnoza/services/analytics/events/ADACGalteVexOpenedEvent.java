/*
 * Analytics event for the GalteVex signup being opened. It takes no arguments and reports the
 * fixed ADAC provider, signup id and page count through the Reporter.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class ADACGalteVexOpenedEvent implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;

    public ADACGalteVexOpenedEvent(){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportGalteVexOpenedEvent(provider, signupId, numberOfPages);
    }
}
