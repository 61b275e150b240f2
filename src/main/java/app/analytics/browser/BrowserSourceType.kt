/*
 * Source types for browser events; the label is the string written to JSON.
 */
package app.analytics.browser

enum class BrowserSourceType(val label: String) {
    OFFERS("offers")
}
