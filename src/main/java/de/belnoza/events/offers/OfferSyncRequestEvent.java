/*
 * Event asking for an offer sync. The no-argument constructor marks the request as not manual.
 */
package de.belnoza.events.offers;

public class OfferSyncRequestEvent {
    private boolean manual;

    public OfferSyncRequestEvent(boolean manual) {
        this.manual = manual;
    }

    public OfferSyncRequestEvent() {
        manual = false;
    }

    public boolean isManual() {
        return manual;
    }
}
