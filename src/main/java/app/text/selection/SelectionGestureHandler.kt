/*
 * Moves one selection handle of a TextFieldState while it is dragged; startHandle picks the start
 * or the end handle. onStart records where the drag begins and resets the running total. Each
 * onDrag adds its delta to that total and reselects at the start plus the total. onUp and onStop
 * both clear the drag state and call updateToolbar(true); during the drag it is called with false.
 */
package app.text.selection

import app.geometry.TextRange
import app.geometry.util.OffsetUtils
import app.text.field.GestureCallback
import app.text.field.Handle

class SelectionGestureHandler(
    @JvmField val state: TextFieldState,
    @JvmField val startHandle: Boolean
) : GestureCallback {
    override fun onDown(point: TextRange) {}

    override fun onUp() {
        state.draggingHandle = null
        state.dragOrigin = null
        state.updateToolbar(true)
    }

    override fun onStart() {
        // Anchor the drag on the handle being moved.
        state.draggingHandle = if (startHandle) Handle.SelectionStart else Handle.SelectionEnd
        val currentSelection = state.handlePosition(startHandle)

        val handleSize = SelectionMetrics.handleSize
        // Probes one unit above the handle's current position.
        val offsetToTap =
            OffsetUtils.offset(
                currentSelection.x,
                currentSelection.y - 1f
            )
        val textLayoutResult =
            state.textDelegate?.layoutResult() ?: return
        val resolvedOffset = textLayoutResult.toInnerPosition(offsetToTap)

        state.dragStartPosition = resolvedOffset

        state.dragPositionState.value = resolvedOffset

        // Resets the total so onDrag measures from this start; for example, deltas (3,0) then
        // (2,0) give start plus (5,0).
        state.dragTotalDistance = TextRange(0L)

        state.previousOffset = -1

        state.textDelegate?.selectionActive?.value = true

        state.updateToolbar(false)
    }

    override fun onDrag(delta: TextRange) {
        // Accumulate the drag distance and move from the start position.
        state.dragTotalDistance = state.dragTotalDistance + delta
        val position = state.dragStartPosition + state.dragTotalDistance
        state.dragPositionState.value = position

        val fieldValue = state.currentValue()
        // dragPosition() is asserted non-null with !!, so a null result throws here.
        state.updateSelection(fieldValue, state.dragPosition()!!, false, startHandle, Defaults.standard, true)

        state.updateToolbar(false)
    }

    override fun onCancel() {}

    /**
     * Ends the drag the same way as onUp.
     */
    override fun onStop() {
        state.draggingHandle = null
        state.dragOrigin = null
        state.updateToolbar(true)
    }
}
