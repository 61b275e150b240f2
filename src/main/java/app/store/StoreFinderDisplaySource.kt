/*
 * Holds the two store finder display sources and their event strings.
 */
package app.store

enum class StoreFinderDisplaySource(
	val value: String,
) {
	OFFER("offer"),
	CARD("card")
}
