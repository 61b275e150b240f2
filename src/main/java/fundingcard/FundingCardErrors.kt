package fundingcard

import app.asset.LocalizedText

/** The error of each field of the card form; null for a field without error. */
data class FundingCardErrors(
    val cardNumber: LocalizedText? = null,
    val expiry: LocalizedText? = null,
    val cvv: LocalizedText? = null,
    val cardHolderName: LocalizedText? = null,
)
