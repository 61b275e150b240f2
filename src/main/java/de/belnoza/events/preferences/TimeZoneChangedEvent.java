package de.belnoza.events.preferences;

/**
 * Event if time zone has been changed.
 */
public class TimeZoneChangedEvent {
}
