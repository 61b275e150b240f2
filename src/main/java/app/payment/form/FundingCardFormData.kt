/*
 * Carries the card form's four text values as non-null strings, with no checks applied here.
 */
package app.payment.form

data class FundingCardFormData(
    val cardNumber: String,
    val expiryNumber: String,
    val cvvNumber: String,
    val cardHolderName: String,
)
