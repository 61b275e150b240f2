package barcode

/**
 * One filled area of a symbol, in modules: [x] and [width] run along the symbol, [y] and [height]
 * across it.
 */
data class Rectangle(val x: Int, val y: Int, val width: Int, val height: Int)
