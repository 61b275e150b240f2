/*
 * Enumerates the states an account can be in, each paired with a lowercase readable label.
 */
package app.account.model

enum class AccountState(val label: String) {
    INACTIVE("inactive"),
    ACTIVE("active"),
    FROZEN("frozen"),
    BLOCKED("blocked"),
    BLOCKED_INSUFFICIENT_FUNDS("blocked insufficient funds"),
    EXPIRED("expired"),
    DISCONTINUED("discontinued"),
}
