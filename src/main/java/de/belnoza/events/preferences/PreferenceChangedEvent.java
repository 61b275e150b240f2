/*
 * Abstract base type that the region and sync-interval preference events extend.
 */
package de.belnoza.events.preferences;

public abstract class PreferenceChangedEvent {
}
