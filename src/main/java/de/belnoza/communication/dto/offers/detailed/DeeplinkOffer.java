/*
 * An offer that adds one string, read by Gson from the JSON key action_url and exposed only
 * through a getter.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;

import com.google.gson.annotations.SerializedName;

public class DeeplinkOffer extends Offer {

    @SerializedName("action_url")
    private String actionUrl;

    public String getActionUrl() {
        return actionUrl;
    }
}
