package de.belnoza.communication.dto.offers;

import java.io.Serializable;

import unnamed.FieldKey;

public class OfferLocationNotificationConfig implements Serializable {

    private static final long serialVersionUID = 6004785698958363158L;

    /**
     * Package-private with no setter; holds only the android settings and is null when unset.
     */
    @FieldKey(value = "android")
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
