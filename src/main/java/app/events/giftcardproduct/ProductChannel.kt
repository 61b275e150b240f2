/*
 * Lists redemption channels, each with the label written into analytics JSON arrays.
 */
package app.events.giftcardproduct

enum class ProductChannel(val label: String) {
    IN_STORE("in store"),
    ONLINE("online")
}
