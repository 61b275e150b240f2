package fu

/**
 * How a pay setup result is reported to analytics.
 */
enum class EventStyle(val label: String) {
    STANDARD("standard")
}
