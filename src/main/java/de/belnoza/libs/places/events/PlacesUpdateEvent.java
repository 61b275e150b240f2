/*
 * Empty marker event; PlacesService's background task returns one after its places query step.
 */
package de.belnoza.libs.places.events;

public class PlacesUpdateEvent {
    public PlacesUpdateEvent() {
    }
}
