/*
 * Lists the kinds of offer, each with a flag for whether it has pages and the string resource that
 * describes it.
 */
package de.belnoza.enums;

import de.belnoza.R;

public enum OfferType {

    OFFER(true, R.string.sale_offer),
    COUPON(false, R.string.sale_coupon),
    ONLINE(false, R.string.sale_online_coupon),
    CATALOG(true, R.string.sale_catalog),
    /**
     * The catalog variants differ only by constant. All four have pages and share the same catalog
     * description.
     */
    MJ_CATALOG(true, R.string.sale_catalog),
    MJ_PRODUCTS(true, R.string.sale_catalog),
    MEIN_KAUF_CATALOG(true, R.string.sale_catalog),
    FLYER(true, R.string.sale_flyer),
    SIGNUP(false, R.string.sale_signup);

    private boolean pages;
    private int descriptionStringId;

    OfferType(boolean pages, int descriptionStringId) {
        this.pages = pages;
        this.descriptionStringId = descriptionStringId;
    }

    public boolean hasPages() {
        return pages;
    }

    public int getDescriptionStringId() {
        return descriptionStringId;
    }
}
