/*
 * Two stages, each carrying the string sent as the analytics value.
 */
package app.analytics.migration

enum class RenviZaStage(val value: String) {
    SIGNUP("signup"), MIGRATION("migration")
}
