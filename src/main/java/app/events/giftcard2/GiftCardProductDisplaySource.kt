/*
 * Lists the places a gift card product can be shown, each with its reported name.
 */
package app.events.giftcard2

enum class GiftCardProductDisplaySource(val sourceName: String) {
    GIFT_CARD_STORE("gift card store"),
    PURCHASE_HISTORY_DETAILS("purchase history details"),
    URL_SCHEME("url scheme"),
    SPOTLIGHT_SEARCH("spotlight search")
}
