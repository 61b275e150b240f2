/*
 * Holds a barcode's width, height and a nullable list of rectangles.
 */
package app.barcode

data class Barcode(
    val width: Int,
    val height: Int,
    val rectangles: List<Rectangle>?
)
