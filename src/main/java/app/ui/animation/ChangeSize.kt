/*
 * Bundles what a size change animation needs; size maps one IntSize to another.
 */
package app.ui.animation

import app.layout.Alignment
import app.net.AnimationSpec
import ui.units.IntSize

internal data class ChangeSize(val alignment: Alignment, val size: (IntSize) -> IntSize, val animationSpec: AnimationSpec<IntSize>, val clip: Boolean)
