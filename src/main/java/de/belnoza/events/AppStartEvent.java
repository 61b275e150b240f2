/*
 * Marker event with no fields, so only its class tells it apart from other events.
 */
package de.belnoza.events;

public class AppStartEvent {
}
