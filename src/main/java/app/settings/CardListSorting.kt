/*
 * Lists the card list sort orders, each with a lowercase label.
 */
package app.settings

enum class CardListSorting(
    val label: String
) {
    NAME(label = "name"),
    FREQUENCY_OF_USE(label = "frequency of use"),
    LAST_USED(label = "last used")
}
