/*
 * Declares the single card product type constant with its label.
 */
package app.card

enum class CardProductType(
    val label: String
) {
    FUNDING_CARD(label = "funding card")
}
