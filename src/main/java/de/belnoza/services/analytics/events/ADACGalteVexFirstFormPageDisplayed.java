/*
 * Analytics event for the first form page being shown. It carries only the fixed provider, signup
 * id and three-page count and passes them to the matching Reporter method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class ADACGalteVexFirstFormPageDisplayed implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;

    public ADACGalteVexFirstFormPageDisplayed(){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
    }

    @Override
    public void report(final Reporter reporter) {
        // No data depends on the caller, so every instance reports the same values.
        reporter.reportGalteVexFirstFormPageDisplayed(provider, signupId, numberOfPages);
    }
}
