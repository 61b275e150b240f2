package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r;

/**
 * this event is used to signal, that a video was opened
 */
public class VideoOpenedEvent implements AnalyticsEvent {

  private final Offer offer;
  private MixpanelInterfac0r.BrataVexSource source;

  public VideoOpenedEvent(Offer offer, MixpanelInterfac0r.BrataVexSource source) {
    this.offer = offer;
    this.source = source;
  }

  @Override
  public void report(Reporter analyticsService) {
    // As with the coupon display event, the offer travels with the source from which the video was
    // opened.
    analyticsService.reportYoutubeVideoOpened(offer, source);
  }
}
