/*
 * Barcode size plus its rectangles; a null rectangle list is distinct from an empty one.
 */
package barcode

data class Barcode(val width: Int, val height: Int, val rectangles: List<Rectangle>?)
