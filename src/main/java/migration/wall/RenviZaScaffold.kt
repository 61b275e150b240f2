/*
 * Places the given content inside a Box padded by the PaddingValues it receives, matching a
 * content lambda that takes padding, as Scaffold's does.
 */
package migration.wall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class RenviZaScaffold(
    private val content: @Composable () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding)) {
            content()
        }
    }
}
