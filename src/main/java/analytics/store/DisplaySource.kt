/*
 * Each source carries the text written to analytics as the store finder display source.
 */
package analytics.store

enum class DisplaySource(val value: String) {
  OFFER("offer"),
  CARD("card"),
}
