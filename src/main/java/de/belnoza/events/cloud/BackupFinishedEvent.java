/*
 * Marker event with no data, signalling that a backup finished.
 */
package de.belnoza.events.cloud;

public class BackupFinishedEvent {
}
