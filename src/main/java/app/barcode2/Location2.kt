/*
 * Pairs an Int position with an optional Direction; equality compares both fields.
 */
package app.barcode2

data class Location2(
    val position: Int,
    val direction: Direction?
)
