/*
 * Platform wrapper around notification content; only an Android variant exists, read from the JSON
 * key "android" and null when the no-arg constructor is used and nothing fills it.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

public class NotificationContent implements Serializable {

    private static final long serialVersionUID = 8934929929892104464L;

    private AndroidNotificationContent android;

    public NotificationContent(AndroidNotificationContent android){
        this.android = android;
    }
    public NotificationContent(){}

    public AndroidNotificationContent getAndroid() {
        return android;
    }

    @Override
    public String toString() {
        return "NotificationContent{" +
                "android=" + this.android +
                '}';
    }

}
