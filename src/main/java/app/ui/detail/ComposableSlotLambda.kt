/*
 * Supplies a composable slot chosen by n. It is either an IconButton that runs onClick through a
 * remembered MultiActionRunnable, or a NavigationButton given onClick directly.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.ContentContainer
import androidx.compose.material.IconButton

class ComposableSlotLambda(
    private val n: Int,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (n) {
            0 -> {
                // Keyed on onClick, so a new wrapper is built only when the callback changes.
                val onIconClick = remember(onClick) { MultiActionRunnable(0, onClick) }
                IconButton(onClick = { onIconClick() }, content = ComposableSingletons.iconLambda)
            }
            else -> ContentContainer.NavigationButton(onClick = onClick)
        }
    }
}
