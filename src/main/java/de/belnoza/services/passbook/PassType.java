/*
 * Lists the five pass kinds, each pairing a lowercase key string with the Android string resource
 * id used to show its name.
 */
package de.belnoza.services.passbook;

import de.belnoza.belnoza.R;

public enum PassType {
    BoardingPass ("boardingPass", R.string.boarding_pass),
    Coupon ("coupon", R.string.coupon),
    EventTicket ("eventTicket", R.string.event_ticket),
    StoreCard ("storeCard", R.string.card),
    Generic ("generic", R.string.pass);

    private final String key;
    /**
     * This holds a resource id, not text, and getNameStringRes returns it for lookup.
     */
    private final int name;

    PassType(final String key, final int name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() { return key; }
    public int getNameStringRes() { return name; }

}
