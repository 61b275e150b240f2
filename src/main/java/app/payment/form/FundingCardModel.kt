/*
 * Holds card number, expiry and CVV as strings, plus an optional holder name.
 */
package app.payment.form

data class FundingCardModel(
    val cardNumber: String,
    val expiryNumber: String,
    val cvvNumber: String,
    val cardHolderName: String?
)
