/*
 * Analytics event for a displayed card-share error, holding the input type, a token and the error
 * type.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

public class CardShareErrorDisplayedEvent implements AnalyticsEvent{

    private final MixpanelInterface.CardAddFailedInputType share;
    private final String token;
    private final MixpanelInterface.CardAddFailedErrorType errorType;

    public CardShareErrorDisplayedEvent(MixpanelInterface.CardAddFailedInputType share, String token, MixpanelInterface.CardAddFailedErrorType errorType) {
        this.share = share;
        this.token = token;
        this.errorType = errorType;
    }

    @Override
    public void report(Reporter reporter) {
        // A share error goes out through the same reporter method used for failed card adds, with
        // the three values in constructor order.
        reporter.reportCardAddFailed(this.share, this.token, this.errorType);
    }

}
