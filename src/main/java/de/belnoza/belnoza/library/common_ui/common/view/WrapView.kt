/*
 * Fills a triangle along the top edge of the view with a darkened version of a colour read from
 * the WrapView attributes. The init block reads the colour and direction once. draw rebuilds the
 * triangle from the current size on each pass, and setColor halves the brightness of any colour it
 * is given.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import de.belnoza.belnoza.library.common_ui.R

class WrapView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private val direction: Int
    private var color: Int = 0

    init {
        val a = context.theme.obtainStyledAttributes(attributeSet, R.styleable.WrapView, 0, 0)

        try {
            color = a.getColor(0, Color.BLACK)
            // Direction defaults to 1. Only 0 puts the third corner at bottom-right; every other
            // value puts it at bottom-left.
            direction = a.getInt(1, 1)
        } finally {
            a.recycle()
        }

        // The XML colour goes through setColor too, so it is darkened like any later one.
        setColor(color)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawColor(0)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color

        val point1 = Point(0, 0) // TOP LEFT
        val point2 = Point(width, 0) // TOP RIGHT
        val point3: Point

        when (direction) {
            DIRECTION_RIGHT -> {
                point3 = Point(width, height) // BOTTOM RIGHT
            }

            else -> {
                point3 = Point(0, height) // BOTTOM LEFT
            }
        }

        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        // A new Path starts at (0,0), so this first lineTo adds a zero-length edge at the top-left
        // corner.
        path.lineTo(point1.x.toFloat(), point1.y.toFloat())
        path.lineTo(point2.x.toFloat(), point2.y.toFloat())
        path.lineTo(point3.x.toFloat(), point3.y.toFloat())
        path.close()

        canvas.drawPath(path, paint)
    }

    fun setColor(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // decrease brightness
        hsv[2] *= BRIGHTNESS_FACTOR
        // For example, a value of 1.0 becomes 0.5 before conversion; hue and saturation are
        // unchanged.
        this.color = Color.HSVToColor(hsv) // convert back to color
    }

    companion object {
        private const val DIRECTION_RIGHT = 0

        private const val BRIGHTNESS_FACTOR = 0.5f
    }
}
