/*
 * Event that carries the push type string which launched the app; the two constants hold type
 * values to pass or compare.
 */
package de.belnoza.events;

public class AppLaunchViaNotificationEvent {

    public static String NEW_OFFERS = "new offers";
    public static String RETENTION_DIALOG = "reactivate if no cards";
    private String pushType;

    public AppLaunchViaNotificationEvent(String type) {
        this.pushType = type;
    }

    public String getPushType() {
        return pushType;
    }
}
