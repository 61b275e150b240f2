/*
 * Holds one nullable string for each of the card form's four inputs.
 */
package app.funding2

internal data class FundingCardFormErrors(val cardNumber: String?,
                                          val expiryNumber: String?,
                                          val cvvNumber: String?,
                                          val cardHolderName: String?)
