/*
 * Models the outcome of card processing: a Success holding registration and card details, or an
 * Error holding a list of ValidationError values.
 */
package cards

import app.model.Acquirer

sealed class CardResult {
  data class Success(
    val acquirer: Acquirer = Acquirer.Checkout,
    val registrationProcessId: String,
    val maskedAccountNumber: String,
    val issuerCountry: String,
    val cardHolderName: String,
    val issuer: String?,
    val cardCategory: String?,
    val cardType: String?,
    val productType: String?,
    val cardScheme: String?
  ): CardResult()
  data class Error(val errors: List<ValidationError>): CardResult()
}
