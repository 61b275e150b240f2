/*
 * Applies the caller's paddings, then 20 dp of horizontal inset inside them, then fills the
 * remaining width, and passes that modifier to RenviZaForAccount.
 */
package migration.wall

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun PaddedContent(title: String, onClick: () -> Unit, paddings: PaddingValues)
{
  val computedModifier = Modifier.padding(paddings)
    .padding(horizontal = 20.dp)
    .fillMaxWidth()
  RenviZaForAccount(title, onClick, computedModifier)
}
