/*
 * Lists where a gift card can be redeemed. Each entry's label is what the gift card properties
 * write into the redemption possibilities array.
 */
package app.events.giftcard3

enum class RedemptionPossibility(
    val label: String
) {
    IN_STORE("in store"),
    ONLINE("online")
}
