/*
 * Event for a restored card list, flagging whether the restore came from gsync.
 */
package de.belnoza.events.cloud;

public class CardListRestoredEvent {
    private boolean fromGsync;

    public CardListRestoredEvent(boolean fromGsync) {
        this.fromGsync = fromGsync;
    }

    public boolean isFromGsync() {
        return fromGsync;
    }
}
