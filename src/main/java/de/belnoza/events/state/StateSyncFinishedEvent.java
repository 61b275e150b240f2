/*
 * Deprecated marker event with no data, signalling a finished state sync.
 */
package de.belnoza.events.state;

@Deprecated
public class StateSyncFinishedEvent {
    public StateSyncFinishedEvent() {

    }   
}
