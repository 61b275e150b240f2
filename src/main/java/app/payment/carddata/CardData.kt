/*
 * Holds card fields as strings; only the holder name may be null.
 */
package app.payment.carddata

data class CardData(
    val account_number: String,
    val card_security_code: String,
    val expiration_year: String,
    val expiration_month: String,
    val card_holder_name: String?,
)
