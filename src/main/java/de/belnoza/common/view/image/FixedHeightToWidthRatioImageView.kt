/*
 * Image view whose height follows its width. When heightRatio is positive, the height is the width
 * times heightRatio, truncated, e.g. 300 × 0.75 = 225. Otherwise measuring is left to the
 * superclass.
 */
package de.belnoza.common.view.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FixedHeightToWidthRatioImageView(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatImageView(context, attrs) {

    var heightRatio = 0.0
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (heightRatio > 0.0) {
            // Takes the spec size whatever its mode.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width * heightRatio).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
