/*
 * Analytics event for a closed video. It keeps the offer, the BrataVex source and how far playback
 * got, and passes them to the Reporter's YouTube-closed method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

public class VideoClosedEvent implements AnalyticsEvent {

    private final Offer offer;
    private MixpanelInterface.BrataVexSource source;
    /**
     * Boxed, so it may be null. It is reported exactly as given, with no unit conversion or range
     * check here.
     */
    private Integer watchedUntil;

    public VideoClosedEvent(Offer offer,
                            MixpanelInterface.BrataVexSource brataVexSource,
                            Integer watchedUntil) {
        this.offer = offer;
        this.source = brataVexSource;
        this.watchedUntil = watchedUntil;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportYoutubeVideoClosed(offer, source, watchedUntil);
    }
}
