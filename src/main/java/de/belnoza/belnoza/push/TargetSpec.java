/*
 * Mutable holder for a message target: an action URL plus an offer group id and an offer id. Any
 * of these may be null.
 */
package de.belnoza.belnoza.push;

public class TargetSpec {
    String action_url;
    /**
     * For IF_UNREAD and IF_VISIBLE, PushMessage.isValid needs this or offer_id to be non-null.
     */
    String offer_group_id;
    String offer_id;

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getOffer_group_id() {
        return offer_group_id;
    }

    public void setOffer_group_id(String offer_group_id) {
        this.offer_group_id = offer_group_id;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }
}
