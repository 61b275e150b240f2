/*
 * Labels for where a gift card display was started.
 */
package events.giftcard2

enum class GiftCardDisplayStartedSource(val label: String) {
    CARD_LIST("card list"),
    CARD_LIST_SEARCH("card list - search")
}
