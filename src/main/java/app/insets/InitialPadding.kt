/*
 * Immutable holder of four integer padding values: left, top, right, bottom.
 */
package app.insets

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
