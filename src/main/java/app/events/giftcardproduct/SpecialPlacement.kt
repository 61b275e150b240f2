/*
 * Lists special placements, each with the label written into the special placements JSON array.
 */
package app.events.giftcardproduct

enum class SpecialPlacement(val label: String) {
    TOP_GIFT_CARDS("top gift cards"),
    RECOMMENDED("recommended"),
    POPULAR_NOW("popular now"),
    ONLINE_SHOPPING("online shopping"),
    ONLINE_SERVICES("online services")
}
