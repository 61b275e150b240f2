/*
 * Holds a modifier, an enabled flag and a composable action slot, and passes all three in that
 * order to MigrationCtaSection.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ContentWrapper(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val contentActions: @Composable () -> Unit
) {
    @Composable
    fun renderContent() {
        MigrationCtaSection(modifier, enabled, contentActions)
    }
}
