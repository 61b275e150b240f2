package app.draganddrop

import androidx.appcompat.widget.m_2

/**
 * Bounds are inclusive on every edge: with left 10 and width 50, x from 10 through 60 counts as
 * inside.
 */
internal fun isPointerInsideTarget(
    node: DragAndDropTargetModifierNode,
    position: Long,
): Boolean {
    if(!node.t().m) return false

    val layoutCoordinates = e2.h_2.e(node).y.b.takeIf {
        it.b1().m
    }
    layoutCoordinates?.let { coordinates ->
        // The size is packed as width in the upper and height in the lower 32 bits.
        val packedSize = coordinates.c_5
        // Example: packed 0x0000006400000032 gives width 100 and height 50.
        val nodeWidth = (packedSize shr 32).toInt()
        val nodeHeight = (packedSize and 0xffffffffL).toInt()
        val topLeft = m_2.z(coordinates)

        val leftMost = o1.c_2.d(topLeft)
        val topMost = o1.c_2.e(topLeft)
        val rightMost = leftMost + nodeWidth
        val bottomMost = topMost + nodeHeight

        val xPosition = o1.c_2.d(position)
        val yPosition = o1.c_2.e(position)

        if(xPosition >= leftMost && xPosition <= rightMost) {
            if(yPosition >= topMost && yPosition <= bottomMost) {
                return true
            }
        }
    }
    return false
}

/**
 * A target newly reached by the drag must see onEntered before its first onMoved.
 */
internal fun DragAndDropTarget.notifyEnteredAndMoved(event: DragAndDropEvent) {
    onEntered(event)
    onMoved(event)
}
