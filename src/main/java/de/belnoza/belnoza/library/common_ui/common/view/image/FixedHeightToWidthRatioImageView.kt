/*
 * Measures the image view as the given width by width times heightRatio; for example, width 400
 * with ratio 0.75 gives 400 x 300. The height spec is then ignored, and a ratio of 0 or less falls
 * back to normal measuring.
 */
package de.belnoza.belnoza.library.common_ui.common.view.image

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class FixedHeightToWidthRatioImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {

    var heightRatio = 0.0
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (heightRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width * heightRatio).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
