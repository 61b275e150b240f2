package app.ui.compose

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

// Registers an autofill node and requests or cancels autofill as the focus changes.
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.FocusableModifier(
    focusItems: List<AutofillType>,
    onSelected: (String) -> Unit
) = composed {
    val autofill = LocalAutofill.current
    val tree = LocalAutofillTree.current
    val onFill by rememberUpdatedState(onSelected)
    // One node for the life of the modifier, which fills through the latest onSelected.
    val key = remember(focusItems) { AutofillNode(focusItems, onFill = { onFill(it) }) }
    // While in the composition the node is stored in the autofill tree under its id so filled values reach onSelected.
    DisposableEffect(tree, key) {
        tree.children[key.id] = key
        onDispose { tree.children.remove(key.id) }
    }
    // Window bounds let the autofill service place its suggestions next to the field.
    onGloballyPositioned { key.boundingBox = it.boundsInWindow() }.onFocusChanged { focusState ->
        if (autofill != null) {
            if (focusState.isFocused) {
                autofill.requestAutofillForNode(key)
            } else {
                autofill.cancelAutofillForNode(key)
            }
        }
    }
}
