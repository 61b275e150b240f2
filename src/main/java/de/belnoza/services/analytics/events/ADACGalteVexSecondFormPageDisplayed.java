/*
 * Analytics event for the second form page being shown. Like the first-page event, it reports only
 * the fixed ADAC provider, signup id and page count, with no caller data.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

public class ADACGalteVexSecondFormPageDisplayed implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;

    public ADACGalteVexSecondFormPageDisplayed(){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportGalteVexSecondFormPageDisplayed(provider, signupId, numberOfPages);
    }
}
