/*
 * Names the two sources of a sorting change, whose labels go into analytics JSON.
 */
package app.settings

enum class CardListSortingModifiedSource(
    val label: String
) {
    CARD_LIST(label = "card list"),
    SETTINGS(label = "settings")
}
