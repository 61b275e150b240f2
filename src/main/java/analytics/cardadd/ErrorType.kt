/*
 * Reasons a card add can fail, each with its analytics label.
 */
package analytics.cardadd

enum class ErrorType(val label: String) {
    TOKEN_EXPIRED("token expired"),
    TOKEN_NOT_FOUND("token not found"),
}
