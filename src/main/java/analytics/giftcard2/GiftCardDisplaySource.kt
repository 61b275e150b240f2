/*
 * Where a gift card was shown from, with its reported label.
 */
package analytics.giftcard2

enum class GiftCardDisplaySource(val label: String) {
  CARD_LIST("card list"),
  PURCHASE("purchase"),
  TRANSFER("transfer"),
  SPOTLIGHT_SEARCH("spotlight search")
}
