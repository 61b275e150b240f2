/*
 * Sends each pointer gesture either to text selection or to layout handling, depending on whether
 * its first down event is a touch.
 */
package selection

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.isPrimaryPressed
import text.LayoutState

internal suspend fun PointerInputScope.selectionGestureInput(
    gestureState: SelectionGestureState,
    layoutState: LayoutState,
) {
    // Built once per pointer-input block and shared by every gesture handled below.
    val provider = ProviderManager(viewConfiguration)

    awaitEachGesture {
        val event = awaitDown()
        if (event.isTouch) {
            // Only a primary press that nothing has consumed yet starts a selection here.
            if (!event.buttons.isPrimaryPressed) return@awaitEachGesture
            if (event.changes.any { it.isConsumed }) return@awaitEachGesture
            handleSelectionGesture(gestureState, provider, event)
        } else {
            // Non-touch downs skip the button and consumption checks and always go to layout
            // handling.
            handleLayoutGesture(layoutState, event)
        }
    }
}
