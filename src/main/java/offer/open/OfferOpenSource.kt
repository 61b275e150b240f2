/*
 * Lists the places an offer can be opened from, each with the lower-case label that
 * OfferOpenGroupedProperties writes into analytics JSON.
 */
package offer.open

/**
 * The label is the string form written to JSON and the input that fromValue accepts.
 */
enum class OfferOpenSource(
        val value: String
) {
    CARD_LIST_FEATURED_SECTION(value = "card list featured section"),
    OFFER_LIST_FEATURED_SECTION(value = "offer list featured section"),
    OFFER_LIST_MAIN_SECTION(value = "offer list main section"),
    OFFER_LIST_OTHER_SECTION(value = "offer list other section"),
    LOYALTY_CARD_DETAILS(value = "loyalty card details"),
    LOYALTY_CARD_OFFER_LIST(value = "loyalty card offer list"),
    RELATED_OFFERS(value = "related offers"),
    LOCATION_NOTIFICATION(value = "location notification"),
    NOTIFICATION(value = "notification"),
    URL_SCHEME(value = "url scheme"),
    CARD_LIST_STORIES(value = "card list stories"),
    OFFER_LIST_STORIES(value = "offer list stories"),
    STORY(value = "story"),
    OFFER_REDIRECT(value = "offer redirect");

    companion object OfferOpenSourceLookup {
        /**
         * Reverses value by matching exact strings, so "story" gives STORY. Any other input,
         * including different case or extra spaces, gives null. The labels are repeated here as
         * literals, so a new or renamed constant must be changed in both places, or its lookup
         * returns null.
         */
        fun fromValue(value: String): OfferOpenSource? {
            return when (value) {
                "card list featured section" -> CARD_LIST_FEATURED_SECTION
                "offer list featured section" -> OFFER_LIST_FEATURED_SECTION
                "offer list main section" -> OFFER_LIST_MAIN_SECTION
                "offer list other section" -> OFFER_LIST_OTHER_SECTION
                "loyalty card details" -> LOYALTY_CARD_DETAILS
                "loyalty card offer list" -> LOYALTY_CARD_OFFER_LIST
                "related offers" -> RELATED_OFFERS
                "location notification" -> LOCATION_NOTIFICATION
                "notification" -> NOTIFICATION
                "url scheme" -> URL_SCHEME
                "card list stories" -> CARD_LIST_STORIES
                "offer list stories" -> OFFER_LIST_STORIES
                "story" -> STORY
                "offer redirect" -> OFFER_REDIRECT
                else -> null
            }
        }
    }
}
