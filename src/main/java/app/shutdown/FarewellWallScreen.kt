/*
 * Passes the date, both callbacks and the modifier unchanged to ShutdownDialog, adding no layout
 * of its own.
 */
package app.shutdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDate

@Composable
public fun FarewellWallScreen(
  date: LocalDate,
  onContinue: () -> Unit,
  onClose: () -> Unit,
  modifier: Modifier,
) {
  ShutdownDialog(date, onContinue, onClose, modifier)
}
