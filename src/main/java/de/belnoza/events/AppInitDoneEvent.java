package de.belnoza.events;

/**
 * This event is broadcasted when the App has been initialized.
 */
public class AppInitDoneEvent {
}
