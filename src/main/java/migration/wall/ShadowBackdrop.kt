/*
 * Draws a rounded rectangle over the whole draw area with a paint that carries a shadow layer. A
 * single drawRoundRect call therefore paints both the fill in color and a blurred shadow in
 * shadowColor. The Dp settings are turned into pixels with the draw scope's density on each call.
 */
package migration.wall

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

internal class ShadowBackdrop(
  private val shadowDx: Dp,
  private val shadowDy: Dp,
  private val shadowRadius: Dp,
  private val cornerRadius: Dp,
  private val color: Int,
  private val shadowColor: Int,
) : (DrawScope) -> Unit
{
  override fun invoke(drawScope: DrawScope)
  {
    val paint = Paint()
    // The underlying Android paint is used because the ARGB int color and setShadowLayer belong to
    // it, and these settings take effect when the Compose paint is drawn.
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = color
    with(drawScope) {
      frameworkPaint.setShadowLayer(
        shadowDx.toPx(),
        shadowDy.toPx(),
        shadowRadius.toPx(),
        shadowColor,
      )
      val w = size.width
      val h = size.height
      // The same radius is used on both axes; for example, 8 dp at density 2 gives 16 px corners.
      val r = cornerRadius.toPx()

      drawIntoCanvas {
        it.drawRoundRect(
          /* left = */ 0f,
          /* top = */ 0f,
          /* right = */ w,
          /* bottom = */ h,
          /* radiusX = */ r,
          /* radiusY = */ r,
          /* paint = */ paint,
        )
      }
    }
  }
}
