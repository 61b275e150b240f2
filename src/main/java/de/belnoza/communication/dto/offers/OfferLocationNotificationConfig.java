/*
 * Wraps the Android location-notification cooldowns under the JSON key "android"; the
 * package-private field has no setter, so it is null unless deserialized or set within the
 * package.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OfferLocationNotificationConfig implements Serializable {

    private static final long serialVersionUID = 6004785698958363158L;

    @SerializedName(value = "android")
    AndroidOfferLocationNotificationConfig config;

    public AndroidOfferLocationNotificationConfig getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "OfferLocationNotificationConfig{" +
                "config=" + this.config +
                '}';
    }

}
