/*
 * Holds one card's number, expiry, CVV and optional holder name as strings.
 */
package app.funding2

data class FundingCardModel(
    val cardNumber: String,
    val expiryNumber: String,
    val cvvNumber: String,
    val cardHolderName: String?
)
