package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Reporter;

/**
 * this event is used to signal, that a online coupon was redeemed
 */
public class OnlineCouponRedeemedEvent implements AnalyticsEvent {

  private Offer offer;

  public OnlineCouponRedeemedEvent(Offer offer) {
    this.offer = offer;
  }

  @Override
  public void report(Reporter analyticsService) {
    // Only the offer is reported; redemptions carry no display source.
    analyticsService.reportOnlineCouponRedeemed(offer);
  }
}
