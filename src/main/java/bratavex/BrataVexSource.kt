package bratavex

/**
 * Defines where an offer was displayed
 *
 * @param label label of the element the offer is displayed at
 */
internal enum class BrataVexSource(internal val label: String) {
    /**
     * Labels are the strings written to payloads, so renaming a label changes reported data while
     * renaming a constant does not.
     */
    OFFER_LIST(label = "offer list"),
    OFFER_LIST_FEATURED_OFFER(label = "offer list featured offer"),
    RELATED_OFFERS_PAGE(label = "related offers page"),
    CARD(label = "card"),
    CARD_LIST_FEATURED_OFFER(label = "card list featured offer"),
    LOCATION_NOTIFICATION(label = "location notification"),
    NOTIFICATION(label = "notification"),
    URL_SCHEME(label = "url scheme"),
    CARD_LIST_STORIES(label = "card list stories"),
    OFFER_LIST_STORIES(label = "offer list stories"),
    STORY(label = "story"),
    OFFER_REDIRECT(label = "offer redirect")
}
