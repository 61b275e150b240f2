/*
 * Renders a primary-style text button whose label comes from a fixed string resource and whose
 * click runs onAction.
 */
package app.shutdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scaffold.ButtonStyle
import app.scaffold.Buttons

@Composable
public fun FarewellWallTitle(onAction: () -> Unit) {
  // The modifier asks for full width, then insets the button 16 dp at each side and 24 dp above
  // and below.
  Buttons.TextButton(
    stringResource(id = 2131886503),
    onClick = onAction,
    modifier = Modifier.fillMaxWidth(1.0F).padding(horizontal = 16.dp, vertical = 24.dp),
    style = ButtonStyle.PRIMARY,
  )
}
