/*
 * Event that carries the type string of a received push; RETENTION_DIALOG equals the same-named
 * constant in AppLaunchViaNotificationEvent.
 */
package de.belnoza.events;

public class PushReceived {

    public static String RETENTION_DIALOG = "reactivate if no cards";

    private String pushType;

    public PushReceived(String type) {
        this.pushType = type;
    }

    public String getPushType() {
        return pushType;
    }
}
