/*
 * Lists where a card list sorting change came from, each with a string value.
 */
package app.analytics.settings2

enum class CardListSortingModifiedSource(val value: String) {
  CARD_LIST("card list"),
  SETTINGS("settings"),
}
