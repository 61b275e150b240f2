/*
 * Gift card recipient kinds; labels equal the constant names exactly.
 */
package app.giftcards.order

enum class GiftCardRecipient(val label: String) {

    SELF("SELF"),
    EXTERNAL("EXTERNAL"),
}
