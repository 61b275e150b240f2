package cardinput

/**
 * How the user entered a card's number; reported when adding a card is attempted.
 */
enum class CardInputMethod
