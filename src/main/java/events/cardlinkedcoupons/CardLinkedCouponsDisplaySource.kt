/*
 * Labels naming where the card linked coupons screen was opened.
 */
package events.cardlinkedcoupons

enum class CardLinkedCouponsDisplaySource(val label: String) {
    CARD("card"),
    OFFER_LIST("offer list")
}
