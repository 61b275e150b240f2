/*
 * A position index with an optional Direction, compared by value as a data class.
 */
package card.barcode

data class Location(val position: Int, val direction: Direction?)
