package ui.drawable

import android.view.View
import android.view.ViewGroup

/** Cuts the label's bounds (as they are over the drawable's view) out of the border drawable whenever the label moves. */
internal class CutoutLayoutChangeListener(
    private val layout: ViewGroup,
    private val drawable: CutoutDrawable,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val content = (0 until layout.childCount).map { layout.getChildAt(it) }.firstOrNull { it !== v } ?: return
        drawable.setCutout(
            (left - content.left).toFloat(), (top - content.top).toFloat(),
            (right - content.left).toFloat(), (bottom - content.top).toFloat()
        )
    }
}
