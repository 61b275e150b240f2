/*
 * Reasons a card add failed; each label is the error type value.
 */
package app.analytics.cardadd

enum class CardAddErrorType(val label: String) {
    TOKEN_EXPIRED("token expired"),
    TOKEN_NOT_FOUND("token not found")
}
