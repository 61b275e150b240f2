/*
 * Enum of app appearance modes, each with a lowercase, space-separated label.
 */
package payment.device

enum class AppTheme {
    DARK_MODE("dark mode"),
    LIGHT_MODE("light mode");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
