/*
 * Two restriction levels, tight or loose, each carrying a readable label.
 */
package app.account.model

enum class RestrictionLevel(val label: String) {
    TIGHT("tight"),
    LOOSE("loose"),
}
