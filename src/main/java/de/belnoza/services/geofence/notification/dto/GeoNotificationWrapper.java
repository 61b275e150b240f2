/*
 * Holds a list of GeoNotification objects behind a getter and setter pair named for geofences
 * rather than notifications.
 */
package de.belnoza.services.geofence.notification.dto;

import de.belnoza.services.geofence.notification.GeoNotification;

import java.util.ArrayList;
import java.util.List;

public class GeoNotificationWrapper {

    private List<GeoNotification> notifications = new ArrayList<GeoNotification>();

    public List<GeoNotification> getGeofences() {
        return notifications;
    }

    /**
     * Stores the given list reference itself, so a null argument makes getGeofences return null.
     */
    public void setGeofences(List<GeoNotification> geofences) {
        this.notifications = geofences;
    }

}
