package de.belnoza.services.analytics.events;

import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r;

public class CardShareErrorDisplayedEvent implements AnalyticsEvent{

    private final MixpanelInterfac0r.CardAddFailedInputType share;
    private final String token;
    private final MixpanelInterfac0r.CardAddFailedErrorType errorType;

    public CardShareErrorDisplayedEvent(MixpanelInterfac0r.CardAddFailedInputType share, String token, MixpanelInterfac0r.CardAddFailedErrorType errorType) {
        this.share = share;
        this.token = token;
        this.errorType = errorType;
    }

    @Override
    public void report(Reporter reporter) {
        // Share errors are reported as failed card adds, with share passed as the input type and
        // token passed through unchanged.
        reporter.reportCardAddFailed(this.share, this.token, this.errorType);
    }

}
