package de.belnoza.events.offers;

/**
 * this event transports information about new offers available
 */
public class NewOffersEvent {
    /**
     * Number of new offers; the constructor accepts any value unchecked.
     */
    private int count;

    public NewOffersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
