/*
 * Analytics event for the web form page being shown. It builds the same fixed provider, signup id
 * and page count and forwards them to its own Reporter method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class ADACGalteVexWebFormPageDisplayed implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;

    public ADACGalteVexWebFormPageDisplayed(){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportGalteVexWebFormPageDisplayed(provider, signupId, numberOfPages);
    }
}
