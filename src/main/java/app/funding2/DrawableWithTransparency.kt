/*
 * Pairs an icon with a transparency value that defaults to 0xFF.
 */
package app.funding2

import app.tint.DrawableSource

data class DrawableWithTransparency @JvmOverloads constructor(
  val icon: DrawableSource,
  val transparency: Int = 0xFF,
)
