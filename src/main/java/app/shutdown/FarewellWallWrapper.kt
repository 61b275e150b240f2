/*
 * Shows a LaunchButton, passing onAction and the caller's modifier through unchanged.
 */
package app.shutdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
public fun FarewellWallWrapper(
  onAction: () -> Unit,
  modifier: Modifier,
) {
  LaunchButton(onAction, modifier)
}
