/*
 * Coupon redemption record with plain setters plus with-methods, which set the same field but
 * return this for chaining.
 */
package de.belnoza.communication.dto.user_state;

import unnamed.JsonField;

public class RedeemedCoupon {

    @JsonField("date_redeemed")
    private String dateRedeemed;
    /**
     * Unlike dateRedeemed, this field carries no JsonField annotation.
     */
    private String url;

    public String getDateRedeemed() {
        return dateRedeemed;
    }

    public void setDateRedeemed(String dateRedeemed) {
        this.dateRedeemed = dateRedeemed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RedeemedCoupon withDateRedeemed(final String dateRedeemed) {
        this.dateRedeemed = dateRedeemed;
        return this;
    }

    public RedeemedCoupon withUrl(String url) {
        this.url = url;
        return this;
    }
}
