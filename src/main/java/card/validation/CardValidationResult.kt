/*
 * Models a validation outcome as either an Error holding a list of CardError values or a Success
 * holding card details. acquirer defaults to Acquirer.Checkout when omitted, and the last five
 * fields may be null.
 */
package card.validation

import app.model.Acquirer

sealed class CardValidationResult {
    data class Error(val errors: List<CardError>) : CardValidationResult()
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
        val cardScheme: String?,
    ) : CardValidationResult()
}
