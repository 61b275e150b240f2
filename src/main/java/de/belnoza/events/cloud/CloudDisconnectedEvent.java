/*
 * Marker event with no data, signalling that the cloud connection ended.
 */
package de.belnoza.events.cloud;

public class CloudDisconnectedEvent {
}
