/*
 * Analytics event holding a liked online coupon as a MetaOffer, the same type the plain coupon
 * event holds. Report hands it to the reporter's online-coupon method.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.services.analytics.Reporter;

public class OnlineCouponLikedEvent implements AnalyticsEvent {

    private MetaOffer offer;

    public OnlineCouponLikedEvent(MetaOffer offer) {
        this.offer = offer;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportOnlineCouponLiked(offer);
    }
}
