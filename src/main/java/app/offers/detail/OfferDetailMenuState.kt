/*
 * Holds an optional next-store menu click callback, which defaults to null.
 */
package app.offers.detail

data class OfferDetailMenuState(val nextStoreMenuItemClicked: (() -> Unit)? = null)
