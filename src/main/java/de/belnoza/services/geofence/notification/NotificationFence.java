/*
 * Extends Stofence with the id of the owning GeoNotification, which NotificationGeofenceService
 * sets on each fence it downloads.
 */
package de.belnoza.services.geofence.notification;

import de.belnoza.services.geofence.Stofence;

public class NotificationFence extends Stofence {
	
	private String notificationId;

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	
	public String getNotificationId() {
		return notificationId;
	}

}
