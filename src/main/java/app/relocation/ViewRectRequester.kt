/*
 * Turns bring-into-view requests into requestRectangleOnScreen calls on the Android View found for
 * owner, translating the child's bounds and converting them to integer pixels.
 */
package app.relocation

import android.view.View
import androidx.appcompat.widget.m_2
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.d1_2
import layout.nodes.e_2
import layout.nodes.f_2
import app.relocation.c_2

/**
 * A [c_2] that turns bring-into-view requests into [View.requestRectangleOnScreen] calls on the
 * view that [owner] belongs to.
 */
class ViewRectRequester(val owner: e_2) : c_2 {
    override suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    ) {
        val view = f_2.a(owner, d1_2.f_4) as View
        val offset = m_2.z(childCoordinates)
        // If boundsProvider returns null, no rectangle is requested.
        val relative = boundsProvider()?.let { it.translate(offset) }
        if (relative != null) {
            // toInt truncates toward zero, so a left edge of 10.7 becomes 10; false lets the view
            // scroll with animation.
            view.requestRectangleOnScreen(
                android.graphics.Rect(
                    relative.left.toInt(),
                    relative.top.toInt(),
                    relative.right.toInt(),
                    relative.bottom.toInt()
                ),
                false
            )
        }
    }
}
