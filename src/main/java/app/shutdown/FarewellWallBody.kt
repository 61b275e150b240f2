/*
 * Lays out a white, full-width bar 60 dp tall that holds a single LaunchButton. The button sits
 * vertically centred at the end edge and forwards taps to onAction.
 */
package app.shutdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
public fun FarewellWallBody(onAction: () -> Unit) {
  Box(
    modifier = Modifier.height(60.dp).background(color = Color.White, shape = RectangleShape).fillMaxWidth(1.0F),
    contentAlignment = Alignment.TopStart
  ) {
    // The align modifier overrides the box's TopStart content alignment for this child only.
    LaunchButton(onAction, Modifier.align(Alignment.CenterEnd))
  }
}
