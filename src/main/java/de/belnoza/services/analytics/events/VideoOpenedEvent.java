/*
 * Analytics event for an opened video. It holds the offer and the source, and forwards them to the
 * Reporter.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

/**
 * this event is used to signal, that a video was opened
 */
public class VideoOpenedEvent implements AnalyticsEvent {

  private final Offer offer;
  private MixpanelInterface.BrataVexSource source;

  public VideoOpenedEvent(Offer offer, MixpanelInterface.BrataVexSource source) {
    this.offer = offer;
    this.source = source;
  }

  @Override
  public void report(Reporter analyticsService) {
    // Dispatches to the YouTube-specific report method, whatever concrete Offer type was passed.
    analyticsService.reportYoutubeVideoOpened(offer, source);
  }
}
