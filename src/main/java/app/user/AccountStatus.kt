/*
 * Account states, each with a lowercase label whose words are space-separated.
 */
package app.user

enum class AccountStatus(val label: String) {
    INACTIVE("inactive"),
    ACTIVE("active"),
    FROZEN("frozen"),
    BLOCKED("blocked"),
    BLOCKED_INSUFFICIENT_FUNDS("blocked insufficient funds"),
    EXPIRED("expired"),
    DISCONTINUED("discontinued"),
}
