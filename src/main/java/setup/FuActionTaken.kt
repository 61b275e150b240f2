package setup

/**
 * The payment card setting a setup event is about.
 */
enum class FuActionTaken(val label: String) {
    BUDGET("budget")
}
