/*
 * Holds one location-triggered notification as Gson reads it from JSON: an id, a NotificationSpec,
 * the URL its fences are fetched from, an action URL, a radius and a map of analytics strings.
 */
package de.belnoza.services.geofence.notification;

import com.google.gson.annotations.SerializedName;

import de.belnoza.belnoza.NotificationSpec;

import java.util.HashMap;

public class GeoNotification {
	
	private String id;
	private NotificationSpec notification;
	/**
	 * Gson maps the JSON key geofences_url onto this field, since the key does not match the
	 * camel-case name.
	 */
	@SerializedName("geofences_url")
    private String geofencesUrl;
	@SerializedName("action_url")
	private String actionUrl;
	/**
	 * Stays 0 unless the JSON sets it; NotificationGeofenceService copies it onto every fence of
	 * this notification.
	 */
	private int radius;
	/**
	 * Starts as an empty map, so an object parsed from JSON that omits the key still has a usable
	 * map.
	 */
	private HashMap<String, String> analytics = new HashMap<>();

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public NotificationSpec getNotification() {
		return notification;
	}
	
	public void setNotification(NotificationSpec notification) {
		this.notification = notification;
	}
	
	public String getActionUrl() {
		return actionUrl;
	}
	
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	
	public int getRadius() {
		return radius;
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public HashMap<String, String> getAnalytics() {
		return analytics;
	}
	
	public void setAnalytics(HashMap<String, String> analytics) {
		this.analytics = analytics;
	}

    /**
     * Returns the same field as getGeofencesUrl; NotificationGeofenceService calls this spelling.
     */
    public String getGeoFencesUrl() {
        return geofencesUrl;
    }

	public String getGeofencesUrl() {
		return geofencesUrl;
	}

	public void setGeofencesUrl(String geofencesUrl) {
		this.geofencesUrl = geofencesUrl;
	}
}
