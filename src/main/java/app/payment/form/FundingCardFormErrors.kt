/*
 * Mirrors FundingCardFormData with one nullable String per field, so each field's message can be
 * absent independently.
 */
package app.payment.form

data class FundingCardFormErrors(
    val cardNumber: String?,
    val expiryNumber: String?,
    val cvvNumber: String?,
    val cardHolderName: String?,
)
