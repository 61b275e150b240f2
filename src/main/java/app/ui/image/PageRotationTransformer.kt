package app.ui.image

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.pow

class PageRotationTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // pivot vertically at the center of the view
        view.pivotY = view.height / 2f

        // Hinging on the edge next to the current page makes the side pages swing around that
        // shared edge.
        view.pivotX = if (position > 0 && position < 1)
        // page to the right of the current one: pivot on its left edge
            0.0f
        else if (position < 0 && position > -1)
        // page to the left of the current one: pivot on its right edge
            view.width.toFloat()
        else
        // center of the view
            view.width / 2f

        // Odd in position, so left and right pages turn opposite ways; p=0.5 gives 28.125°,
        // nearing ±90° at ±1. Pages outside the range are reset to 0 so they don't keep a stale
        // angle.
        view.rotationY = if (position > -1 && position < 1)
            (((position.pow(3) + position) / 2f) * 90f)
        else 0.0f
    }
}
