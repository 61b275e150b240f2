/*
 * Analytics event recording that an online coupon was shown. It keeps the offer and the source,
 * and forwards both to the Reporter when reported.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

/**
 * this event is used to signal, that a online coupon was displayed
 */
public class OnlineCouponDisplayedEvent implements AnalyticsEvent {

  private Offer offer;
  private MixpanelInterface.BrataVexSource source;

  public OnlineCouponDisplayedEvent(Offer offer, MixpanelInterface.BrataVexSource source) {
    this.offer = offer;
    this.source = source;
  }

  @Override
  public void report(Reporter analyticsService) {
    // Dispatches to the coupon-displayed hook, so each Reporter decides how to record it.
    analyticsService.reportOnlineCouponDisplayed(offer, source);
  }
}
