/*
 * Maps each source type to the lowercase string written into events.
 */
package app.events.browser

internal enum class SourceType(val value: String) {
    OFFERS(value = "offers"),
}
