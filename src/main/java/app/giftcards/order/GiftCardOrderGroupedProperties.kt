/*
 * Holds the recipient kind and optional external_message of a gift card order.
 */
package app.giftcards.order

data class GiftCardOrderGroupedProperties(
    val recipient: GiftCardRecipient,
    val external_message: String?,
)
