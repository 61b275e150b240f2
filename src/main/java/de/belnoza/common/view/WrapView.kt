/*
 * Fills a triangle over the view's bounds in a color read from styled attributes and darkened to
 * half its HSV value. The corner attribute picks the third vertex. When it is 0 the vertex is
 * bottom-right; any other value gives bottom-left.
 */
package de.belnoza.common.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import attrs.StyleableAttrs

class WrapView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var color = 0
    private var corner = 0

    init {
        val theme: Resources.Theme = this.context.theme
        val a: TypedArray =
            theme.obtainStyledAttributes(attrs, StyleableAttrs.WrapView, 0, 0)

        try { // get styleables
            // Defaults are opaque black (-0x1000000 is 0xFF000000) and corner 1, meaning
            // bottom-left.
            color = a.getColor(0, -0x1000000)
            corner = a.getInt(1, 1)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
        // Passing the attribute color through setColor means the initial color is darkened too.
        setColor(color)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawColor(0)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        val p0 = Point(0, 0)
        val p1 = Point(width, 0)
        // Example: in a 100x50 view, corner 0 gives (0,0),(100,0),(100,50), the upper-right half;
        // otherwise (0,50) gives the upper-left half.
        val p2: Point = if (corner == 0) {
            Point(width, height)
        } else {
            Point(0, height)
        }
        val trianglePath = Path()
        trianglePath.fillType = Path.FillType.EVEN_ODD
        // A new path starts at the origin, so this first segment has zero length and p0 is the
        // start point.
        trianglePath.lineTo(p0.x.toFloat(), p0.y.toFloat())
        trianglePath.lineTo(p1.x.toFloat(), p1.y.toFloat())
        trianglePath.lineTo(p2.x.toFloat(), p2.y.toFloat())
        trianglePath.close()
        canvas.drawPath(trianglePath, paint)
    }

    /**
     * sets the view's color, darkened to half its brightness
     *
     * @param color the color to set
     */
    fun setColor(color: Int) {
        val hsvColor = FloatArray(3)

        Color.colorToHSV(color, hsvColor)
        // colorToHSV drops alpha and HSVToColor returns an opaque color, so translucent inputs
        // become opaque. Example: pure red (0,1,1) becomes value 0.5, a half-brightness red.
        hsvColor[2] *= 0.5f // value component
        this.color = Color.HSVToColor(hsvColor)
    }
}
