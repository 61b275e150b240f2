/*
 * Sets a stored composable as the content of whatever ComposeView it is invoked with, for use as a
 * view callback.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

private class ComposeContentSetter(
    private val content: @Composable () -> Unit,
) : (ComposeView) -> Unit {
    override fun invoke(composeView: ComposeView) {
        composeView.apply {
            setContent(content)
        }
    }
}
