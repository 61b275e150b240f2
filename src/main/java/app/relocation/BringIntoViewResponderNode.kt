package app.relocation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import d2.f_2
import d2.g_2
import d2.l_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.relocation.a_2
import app.relocation.b_2
import app.relocation.c_2
import app.relocation.h_2

/**
 * Node that answers bring-into-view requests of its children. The [parent] is asked to bring the
 * requested bounds into view, and the request, with the bounds translated by [parent], is passed
 * on to the next responder up the hierarchy.
 */
class BringIntoViewResponderNode(
    parent: e0.l_2
) : a_2(), c_2 {

    val parent: h_2 = parent

    val ownerState: l_2

    init {
        val key = b_2.a_5
        val map = l_2(key)
        // Fails fast if the map does not keep the exact key instance it was built from.
        check(key === map.a)
        // The map's value is set to this node before the map is returned from m0.
        map.b.value = this
        ownerState = map
    }

    override suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    ) {
        // Bounds of the child in this node's coordinates, or null while either side is detached.
        fun localRect(): Rect? {
            val localCoordinates = o1() ?: return null
            if (!childCoordinates.isAttached) return null

            val bounds = boundsProvider() ?: return null

            // With clipBounds false, the child's full box is used even where an ancestor clips it.
            val childBounds = localCoordinates.localBoundingBoxOf(childCoordinates, false)
            // Bounds are relative to the child. A child at (10, 20) with bounds (0, 0, 5, 5) gives
            // (10, 20, 15, 25).
            return bounds.translate(Offset(childBounds.left, childBounds.top))
        }

        // This is a lambda, so the rect is recomputed each time the next responder reads it, and
        // it reflects the parent's scrolling so far.
        val parentRect = { localRect()?.let { parent.translateRect(it) } }

        // Returns only when both jobs finish, and a failure in one cancels the other.
        coroutineScope {
            launch {
                // let the parent bring the child's bounds into view
                parent.scrollIntoView(::localRect)
            }
            launch {
                // pass the request on to the next responder up the hierarchy
                val responder = g_2.a(this@BringIntoViewResponderNode, b_2.a()) as c_2? ?: n
                // If this node is detached, only the upward request is skipped.
                val coordinates = o1() ?: return@launch
                responder.bringChildIntoView(coordinates, parentRect)
            }
        }
    }

    override fun m0(): f_2 = ownerState
}
