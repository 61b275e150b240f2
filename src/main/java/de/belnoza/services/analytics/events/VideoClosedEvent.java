package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r;

public class VideoClosedEvent implements AnalyticsEvent {

    private final Offer offer;
    private MixpanelInterfac0r.BrataVexSource source;
    private Integer watchedUntil;

    /**
     * Arguments are stored without checks and forwarded unchanged; watchedUntil may be null since
     * it is an Integer.
     */
    public VideoClosedEvent(Offer offer,
                            MixpanelInterfac0r.BrataVexSource brataVexSource,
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
