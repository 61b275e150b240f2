/*
 * Screen locations where an offer impression can happen, each mapped to the lowercase label that
 * OfferImpressionGroupedProperties writes under "place".
 */
package app.events.offer

enum class OfferImpressionPlace(val label: String) {
    CARD_LIST_FEATURED_SECTION("card list featured section"),
    OFFER_LIST_FEATURED_SECTION("offer list featured section"),
    OFFER_LIST_MAIN_SECTION("offer list main section"),
    OFFER_LIST_OTHER_SECTION("offer list other section"),
    LOYALTY_CARD_DETAILS("loyalty card details"),
    LOYALTY_CARD_OFFER_LIST("loyalty card offer list"),
    RELATED_OFFERS("related offers"),
}
