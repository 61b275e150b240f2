/*
 * Chooses what to compose from kind: 0 shows a MigrationStep's description string resource as
 * Text, and any other value shows a SectionHeader for a SectionHeaderEpoxyModel's title.
 */
package migration.wall

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private class ContentRenderer(
    private val kind: Int,
    private val target: Any?
) {
    @Composable
    fun render() {
        // target must match kind, or the cast throws ClassCastException.
        when (kind) {
            0 -> Text(
                text = stringResource((target as MigrationStep).description),
            )
            else -> SectionHeader((target as SectionHeaderEpoxyModel).title)
        }
    }
}
