/*
 * Marker event with no fields; receivers know what it means from its class alone.
 */
package de.belnoza.events;

public class AppStateSyncRequest {
}
