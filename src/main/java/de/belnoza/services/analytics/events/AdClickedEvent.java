/*
 * Analytics event wrapping a clicked ad. Report forwards that same ad to the reporter's ad-click
 * method.
 */
package de.belnoza.services.analytics.events;

import com.facebook.ads.Ad;

import de.belnoza.services.analytics.Reporter;

public class AdClickedEvent implements AnalyticsEvent {

    private final Ad ad;

    public AdClickedEvent(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportAdClick(ad);
    }
}
