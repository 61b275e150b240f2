/*
 * Builds a cached draw block that paints a ShadowBackdrop behind the content. The fill is
 * elevation made fully transparent, so only the shadow shows. The remaining Dp values go to
 * ShadowBackdrop's parameters in the order written below.
 */
package migration.wall

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

internal class ShadowDrawWithCache(
  /** Shadow color */
  private val elevation: Color,
  private val shadowOffsetX: Float,
  private val shadowOffsetY: Dp,
  private val shadowRadius: Dp,
  private val shadowSpread: Dp,
  private val cornerRadius: Dp,
) : (CacheDrawScope) -> DrawResult
{
  override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult
  {
    // Alpha is a fraction from 0 to 1, so a shadowOffsetX of 0.3 gives a shadow that is 30 percent
    // opaque.
    val shadowColor = elevation.copy(alpha = shadowOffsetX).toArgb()
    val transparentColor = elevation.copy(alpha = 0f).toArgb()
    val drawBackdrop = ShadowBackdrop(
      shadowDx = shadowOffsetY,
      shadowDy = shadowRadius,
      shadowRadius = shadowSpread,
      cornerRadius = cornerRadius,
      color = transparentColor,
      shadowColor = shadowColor,
    )
    // The colors and backdrop built above are cached and reused until the size or a read state
    // changes.
    return cacheDrawScope.onDrawBehind(drawBackdrop)
  }
}
