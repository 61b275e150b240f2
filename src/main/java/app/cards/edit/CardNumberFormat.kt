/*
 * Pairs a format string with its 1-based rank among one validator's formats.
 */
package app.cards.edit

data class CardNumberFormat(
    val format: String,
    val offset: Int,
)
