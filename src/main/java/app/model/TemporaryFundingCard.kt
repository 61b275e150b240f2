package app.model

import offers.json.JsonValue

/* Temporary funding card object */
data class TemporaryFundingCard(
    /* Payment card acquirer */
    val acquirer: Acquirer,
    /* Card bank name */
    val bank_name: String?,
    /* Card issuer country */
    val issuer_country: FundingCardIssuerCountry?,
    val masked_pan: String,
    /* Card scheme name */
    val scheme_name: String?,
    /* Whether this card should be registered as a funding card */
    val should_register_funding_card: Boolean,
    val source: TemporaryFundingCardSource?,
    /* Temporary token */
    val temporary_token: String,
    val unknownFields: Map<String, JsonValue>
)
