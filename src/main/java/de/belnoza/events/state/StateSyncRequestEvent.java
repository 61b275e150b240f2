package de.belnoza.events.state;

/**
 * Broadcast Event requesting a state sync.
 */
public class StateSyncRequestEvent {
}
