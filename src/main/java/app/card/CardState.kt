/*
 * Enumerates card states from inactive through blocked to discontinued, each carrying a lowercase,
 * space-separated label.
 */
package app.card

enum class CardState(
    val label: String
) {
    INACTIVE(label = "inactive"),
    ACTIVE(label = "active"),
    FROZEN(label = "frozen"),
    BLOCKED(label = "blocked"),
    BLOCKED_INSUFFICIENT_FUNDS(label = "blocked insufficient funds"),
    EXPIRED(label = "expired"),
    DISCONTINUED(label = "discontinued")
}
