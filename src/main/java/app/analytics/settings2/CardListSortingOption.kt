/*
 * Lists the card list sort orders, each paired with a string value.
 */
package app.analytics.settings2

enum class CardListSortingOption(val value: String) {
  NAME("name"),
  FREQUENCY_OF_USE("frequency of use"),
  LAST_USED("last used"),
}
