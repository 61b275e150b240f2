/*
 * Immutable card details: number, security code, expiry year and month, and an optional holder
 * name.
 */
package app.card

public data class CardData(
    public val account_number: String,
    public val card_security_code: String,
    public val expiration_year: String,
    public val expiration_month: String,
    public val card_holder_name: String?
)
