/*
 * Marker event with no fields; only its class carries meaning.
 */
package de.belnoza.events;

public class RegionSelectionRequestEvent {
}
