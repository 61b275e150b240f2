/*
 * Enumerates availability states, each carrying a lowercase readable label string.
 */
package app.card

enum class AvailabilityState(
    val label: String
) {
    UNAVAILABLE(label = "unavailable"),
    AVAILABLE(label = "available"),
    ENABLED(label = "enabled"),
    DISABLED(label = "disabled")
}
