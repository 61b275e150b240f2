/*
 * Binds a label and a modifier to RenviZaForAccount so it can be passed as a no-argument
 * composable.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class RenviZaSection(
    private val label: String,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RenviZaForAccount(label, modifier)
    }
}
