package app.ui.compose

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
    val key = AutofillNode(focusItems, onFill = onSelected)
    // The node is stored in the autofill tree under its id so filled values reach onSelected.
    LocalAutofillTree.current.children[key.id] = key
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
