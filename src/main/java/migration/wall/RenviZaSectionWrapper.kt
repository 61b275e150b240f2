/*
 * Binds a modifier and inner content to MigrationWebContent, producing a no-argument composable
 * that renders the content through it.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationWebContent

private class RenviZaSectionWrapper(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MigrationWebContent(modifier, content)
    }
}
