package mfa.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaverScope
import app.ui.compose.BackButton

/**
 * Forwards the click handler to BackButton as is.
 */
@Composable
internal fun MfaNavigationContent(onClick: () -> Unit) {
    BackButton(onBack = onClick)
}

/**
 * Wraps a list-producing save function so that every non-null item is checked
 * to be saveable; an empty list is saved as null.
 */
internal fun <Original> listSaveFunction(
    save: SaverScope.(Original) -> List<Any?>
): SaverScope.(Original) -> Any? = { value ->
    val list = save(this, value)
    for (index in list.indices) {
        val item = list[index]
        if (item != null) {
            // Null items skip the check; a failing item throws IllegalArgumentException while
            // saving.
            require(canBeSaved(item)) { "item can't be saved" }
        }
    }
    if (list.isNotEmpty()) ArrayList(list) else null
}
