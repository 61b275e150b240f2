/*
 * Wraps an Android Drawable as a Compose Painter whose redraws and lifecycle follow the
 * composition. When remembered, the drawable gets its callback, is made visible and is started if
 * animatable; forgetting or abandoning undoes each of these. Invalidations from the callback
 * increment invalidationCount and refresh size, both snapshot state, so onDraw, which reads the
 * counter, is redrawn when the drawable changes.
 */
package app.ui.compose

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {

    /**
     * DrawableCallback writes this snapshot state. Its value is never used; only the read in
     * onDraw matters.
     */
    var invalidationCount by mutableIntStateOf(0)

    /**
     * Intrinsic size of the drawable, or Size.Unspecified when either intrinsic dimension is
     * negative, meaning it has none.
     */
    var size by mutableStateOf(
        drawable.run {
            if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
                Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
            } else {
                Size.Unspecified
            }
        }
    )

    private val callback: DrawableCallback by lazy { DrawableCallback(this) }

    /**
     * Drawables with an intrinsic size get matching starting bounds. Others keep their own bounds
     * until onDraw sets them.
     */
    init {
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255, so 0.5 becomes 127.5, which rounds to 128. The clamp keeps
        // out-of-range alpha within what Drawable accepts.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // Detaching the callback stops further invalidations and scheduled frames from reaching
        // this painter.
        drawable.callback = null
    }

    override fun onRemembered() {
        drawable.run {
            callback = this@DrawablePainter.callback
            setVisible(true, true)
            (this as? Animatable)?.start()
        }
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.layoutDirection = when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        }
        return false
    }

    override val intrinsicSize: Size
        get() = size

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading the counter makes drawing observe drawable invalidations
            invalidationCount
            // Here size is the DrawScope's draw area, because the extension receiver shadows the
            // painter's own size property.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            canvas.withSave { drawable.draw(canvas.nativeCanvas) }
        }
    }
}
