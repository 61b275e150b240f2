/*
 * Text span that applies a fill or stroke DrawStyle to the paint at draw time, turning the style's
 * numeric join and cap codes into Paint enums.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.graphics.CapHelper
import app.graphics.JoinHelper
import app.graphics2.DrawStyle
import app.graphics2.Fill
import app.graphics2.StrokeStyle

class StrokeStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to change.
        paint ?: return
        when (style) {
            Fill -> {
                // Fill only switches the style; stroke width, miter, join and cap keep whatever
                // values the paint already had.
                paint.style = Paint.Style.FILL
            }
            is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other code falls back
                // to MITER.
                paint.strokeJoin = when {
                    JoinHelper.matches(style.join, 0) -> Paint.Join.MITER
                    JoinHelper.matches(style.join, 1) -> Paint.Join.ROUND
                    JoinHelper.matches(style.join, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE; any other code falls back to
                // BUTT.
                paint.strokeCap = when {
                    CapHelper.matches(style.cap, 0) -> Paint.Cap.BUTT
                    CapHelper.matches(style.cap, 1) -> Paint.Cap.ROUND
                    CapHelper.matches(style.cap, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                paint.pathEffect = when (style.pathEffect) {
                    null -> null
                    else -> null
                }
            }
        }
    }
}
