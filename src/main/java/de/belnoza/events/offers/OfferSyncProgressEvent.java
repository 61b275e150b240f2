/*
 * Event carrying one of three offer-sync stages as an int code, which getType returns and toString
 * turns into a label.
 */
package de.belnoza.events.offers;

public class OfferSyncProgressEvent {
    public static final int STARTED = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;

    private int type;

    public OfferSyncProgressEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        String result = "";
        // The constructor accepts any int, and codes other than the three constants print as an
        // empty string.
        switch (type) {
            case STARTED:
                result = "STARTED";
                break;
            case FINISHED:
                result = "FINISHED";
                break;
            case FAILED:
                result = "FAILED";
                break;
        }
        return result;
    }
}
