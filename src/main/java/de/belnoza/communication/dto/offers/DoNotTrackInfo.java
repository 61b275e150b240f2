/*
 * Serializable record of three tracking flags, each mapped to a JSON key and defaulting to false.
 * Only getters are shown, so values come from deserialization.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

import unnamed.JsonField;

public class DoNotTrackInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
     * to this class.
     */
    private static final long serialVersionUID = 5620877284150596777L;

    @JsonField("offer_received")
    private boolean offerReceived = false;

    @JsonField("page_displayed")
    private boolean pageDisplayed = false;

    @JsonField("lobons_notification_displayed")
    private boolean locationNotificationDisplayed = false;

    public boolean locationNotificationDisplayed() {
        return locationNotificationDisplayed;
    }

    public boolean offerReceived() {
        return offerReceived;
    }

    public boolean pageDisplayed() {
        return pageDisplayed;
    }

}
