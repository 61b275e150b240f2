/*
 * Lists the places an offer can be opened from, each with its tracked label.
 * OfferOpenGroupedProperties writes that label as "offer open source", and Lookup turns a stored
 * label back into the entry.
 */
package app.events.offeropen

enum class OfferOpenSource(val label: String) {
    CARD_LIST_FEATURED_SECTION("card list featured section"),
    OFFER_LIST_FEATURED_SECTION("offer list featured section"),
    OFFER_LIST_MAIN_SECTION("offer list main section"),
    OFFER_LIST_OTHER_SECTION("offer list other section"),
    LOYALTY_CARD_DETAILS("loyalty card details"),
    LOYALTY_CARD_OFFER_LIST("loyalty card offer list"),
    RELATED_OFFERS("related offers"),
    LOCATION_NOTIFICATION("location notification"),
    NOTIFICATION("notification"),
    URL_SCHEME("url scheme"),
    CARD_LIST_STORIES("card list stories"),
    OFFER_LIST_STORIES("offer list stories"),
    STORY("story"),
    OFFER_REDIRECT("offer redirect");

    // Resolves a tracked label back to its source, or null if unknown.
    object Lookup {
        /**
         * Matching is exact and case-sensitive. Null or an unknown string such as "Story" reaches
         * else and returns null. Labels here are all distinct, so a match is never ambiguous.
         * NOTIFICATION and URL_SCHEME share their labels with AppStartSource, but each lookup only
         * returns its own enum. Adding an entry without adding a branch here means its label is
         * never resolved.
         */
        fun fromValue(value: String?): OfferOpenSource? {
            return when (value) {
                CARD_LIST_FEATURED_SECTION.label -> CARD_LIST_FEATURED_SECTION
                OFFER_LIST_FEATURED_SECTION.label -> OFFER_LIST_FEATURED_SECTION
                OFFER_LIST_MAIN_SECTION.label -> OFFER_LIST_MAIN_SECTION
                OFFER_LIST_OTHER_SECTION.label -> OFFER_LIST_OTHER_SECTION
                LOYALTY_CARD_DETAILS.label -> LOYALTY_CARD_DETAILS
                LOYALTY_CARD_OFFER_LIST.label -> LOYALTY_CARD_OFFER_LIST
                RELATED_OFFERS.label -> RELATED_OFFERS
                LOCATION_NOTIFICATION.label -> LOCATION_NOTIFICATION
                NOTIFICATION.label -> NOTIFICATION
                URL_SCHEME.label -> URL_SCHEME
                CARD_LIST_STORIES.label -> CARD_LIST_STORIES
                OFFER_LIST_STORIES.label -> OFFER_LIST_STORIES
                STORY.label -> STORY
                OFFER_REDIRECT.label -> OFFER_REDIRECT
                else -> null
            }
        }
    }
}
