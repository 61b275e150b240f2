/*
 * Holds a card's usage figures, the last display time in milliseconds and the display count, as
 * read back by ProfileServiceImpl; the constructor is package-private, so only code in this
 * package creates instances.
 */
package de.belnoza.services.profile;

public class CardProfile {

    // FIELDS

    private long lastUsed;
    private int usageCount;

    // CONSTRUCTOR

    CardProfile(long lastUsed, int usageCount) {
        this.lastUsed = lastUsed;
        this.usageCount = usageCount;
    }

    // PUBLIC API

    public long getLastUsed() {
        return lastUsed;
    }
    public int getUsageCount() {
        return usageCount;
    }

}
