/*
 * Holds the four raw text inputs of the card form, all non-null strings.
 */
package app.funding2

internal data class FundingCardFormData(val cardNumber: String,
                                        val expiryNumber: String,
                                        val cvvNumber: String,
                                        val cardHolderName: String)
