/*
 * Rotates ViewPager2 pages about their vertical axis, pivoting each neighbouring page on the edge
 * nearest the current page.
 */
package ui.images

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.pow

class DepthPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        view.apply {
            val pageHeight = height
            pivotY = pageHeight / 2f
            pivotX = when {
                position > 0 && position < 1 -> 0f
                position < 0 && position > -1 -> width.toFloat()
                else -> width / 2f
            }
            // Rotate these pages around y axis
            rotationY = when {
                // For example, position 0.5 gives (0.5 + 0.125) / 2 * 90 = 28.125 degrees and -0.5
                // gives the negative of that; pages at or beyond ±1 stay flat.
                position > -1 && position < 1 ->
                    (position + position.pow(3)) / 2 * 90
                else -> 0f
            }
        }
    }
}
