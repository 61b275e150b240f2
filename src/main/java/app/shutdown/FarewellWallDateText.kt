/*
 * Shows the ShutdownBanner for the given date, indented by the caller's padding.
 */
package app.shutdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate

@Composable
public fun FarewellWallDateText(date: LocalDate, padding: PaddingValues) {
  // The caller's padding is applied outside the fixed 20 dp horizontal inset, so the two add up.
  ShutdownBanner(
    date,
    Modifier.padding(padding).padding(horizontal = 20.dp)
  )
}
