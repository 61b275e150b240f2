/*
 * Shows an optional subtitle above a description with a learn-more action, and picks one of two
 * string resource ids by isActive.
 */
package migration.wall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun WallHeaderSection(isActive: Boolean, subtitle: String?, onClick: () -> Unit)
{
  val title = if (isActive)
  {
    2131886999
  }
  else
  {
    2131886991
  }
  Column {
    // A null subtitle leaves out that row entirely.
    if (subtitle != null)
    {
      SubtitleText(subtitle, Modifier.padding(horizontal = 32.dp))
    }
    DescriptionWithLearnMore(title, onClick, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
  }
}
