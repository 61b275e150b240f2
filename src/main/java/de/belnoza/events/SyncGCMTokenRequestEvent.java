package de.belnoza.events;

/**
 * event to signal that the gcm-token should be updated with the belnoza-backend
 */
public class SyncGCMTokenRequestEvent {
}
