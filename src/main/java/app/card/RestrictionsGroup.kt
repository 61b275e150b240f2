/*
 * Defines the tight and loose restrictions groups, each with a lowercase label.
 */
package app.card

enum class RestrictionsGroup(
    val label: String
) {
    TIGHT(label = "tight"),
    LOOSE(label = "loose")
}
