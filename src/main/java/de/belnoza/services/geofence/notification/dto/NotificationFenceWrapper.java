/*
 * Holds a list of NotificationFence objects in a field named geofences, exposed through a getter
 * and setter named for notifications.
 */
package de.belnoza.services.geofence.notification.dto;

import de.belnoza.services.geofence.notification.NotificationFence;

import java.util.ArrayList;
import java.util.List;

public class NotificationFenceWrapper {
    /**
     * Starts as an empty list, so getNotifications returns an empty list, not null, until the
     * setter is called.
     */
    private List<NotificationFence> geofences = new ArrayList<NotificationFence>();

    public List<NotificationFence> getNotifications() {
        return geofences;
    }

    public void setNotifications(List<NotificationFence> geofences) {
        this.geofences = geofences;
    }

}
