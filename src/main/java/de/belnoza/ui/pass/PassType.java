/*
 * Lists five kinds of pass, each paired with the string resource for its display name, which
 * getNameStringRes returns.
 */
package de.belnoza.ui.pass;

import androidx.annotation.StringRes;

import de.belnoza.belnoza.R;

public enum PassType {

    BoardingPass(R.string.boarding_pass),
    Coupon(R.string.coupon),
    EventTicket(R.string.event_ticket),
    StoreCard(R.string.card),
    Generic(R.string.pass);

    private final @StringRes int name;

    PassType(@StringRes int nameRes) {
        this.name = nameRes;
    }

    public @StringRes int getNameStringRes() {
        return name;
    }
}
