/*
 * Analytics event holding a liked coupon offer. Report passes that same offer to the reporter's
 * coupon-liked method and adds nothing to it.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.services.analytics.Reporter;

public class CouponLikedEvent implements AnalyticsEvent {

    private MetaOffer offer;

    public CouponLikedEvent(MetaOffer offer){
        this.offer = offer;
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportCouponLiked(offer);
    }
}
