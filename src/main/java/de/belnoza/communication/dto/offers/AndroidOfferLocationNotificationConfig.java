/*
 * Three Android cooldowns in milliseconds for offer location notifications, one for when a
 * notification is displayed, one for when it is clicked and one for when it is cleared. The fields
 * are primitive longs with no setters, so each holds 0 unless filled from its JSON key or by code
 * in the same package.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AndroidOfferLocationNotificationConfig implements Serializable {

    private static final long serialVersionUID = -1277045788528292364L;

    @SerializedName(value = "cooldown_on_notification_display_ms")
    long displayCooldownMs;

    @SerializedName(value = "cooldown_on_notification_clicked_ms")
    long clickedCooldownMs;

    @SerializedName(value = "cooldown_on_notification_cleared_ms")
    long clearedCooldownMs;

    public long getClearedCooldownMs() {
        return clearedCooldownMs;
    }

    public long getClickedCooldownMs() {
        return clickedCooldownMs;
    }

    public long getDisplayCooldownMs() {
        return displayCooldownMs;
    }

    @Override
    public String toString() {
        return "AndroidOfferLocationNotificationConfig{" +
                "displayCooldownMs=" + this.displayCooldownMs +
                ", clickedCooldownMs=" + this.clickedCooldownMs +
                ", clearedCooldownMs=" + this.clearedCooldownMs +
                '}';
    }

}
