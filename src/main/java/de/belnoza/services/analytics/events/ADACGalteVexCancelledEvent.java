/*
 * Analytics event for a cancelled ADAC GalteVex signup. It fills in a fixed provider, signup id
 * and page count, and holds the caller's list of fields left unfilled; report hands all four to
 * the Reporter.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;

import java.util.ArrayList;

public class ADACGalteVexCancelledEvent implements AnalyticsEvent {

    private Provider provider;
    private String signupId;
    private Integer numberOfPages;
    private ArrayList<String> fieldsNotFilled;

    public ADACGalteVexCancelledEvent(final ArrayList<String> fieldsNotFilled){
        provider = new Provider("7", "ADAC", null);
        signupId = "adac_signup";
        numberOfPages = 3;
        // The list is kept by reference, not copied, so any change the caller makes before report
        // runs appears in what gets reported.
        this.fieldsNotFilled = fieldsNotFilled;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportGalteVexCancelledEvent(provider, signupId, numberOfPages, fieldsNotFilled);
    }
}
