/*
 * Analytics event wrapping signup provider info, which is handed unchanged to the reporter's
 * signup-received callback on report.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.services.analytics.Reporter;

public class SignupReceivedEvent implements AnalyticsEvent {


    private GalteVexProvider info;

    public SignupReceivedEvent(GalteVexProvider info) {
        this.info = info;
    }

    @Override
    public void report(Reporter r) {
        r.reportSignupReceived(info);
    }

}
