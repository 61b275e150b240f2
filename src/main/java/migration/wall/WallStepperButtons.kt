/*
 * Passes every argument unchanged to MigrationCtaSection, wrapped in 20 dp horizontal and 8 dp
 * vertical padding. A null badgeCount is passed through as it is.
 */
package migration.wall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Handles the CTA button section at the bottom.
 */
@Composable
internal fun WallStepperButtons(
  stepIndex: Int,
  badgeCount: Int?,
  enabled: Boolean,
  onNext: () -> Unit,
  onBack: () -> Unit,
)
{
  MigrationCtaSection(
    stepIndex = stepIndex,
    badgeCount = badgeCount,
    enabled = enabled,
    onNext = onNext,
    onBack = onBack,
    modifier = Modifier.padding(
      horizontal = 20.dp,
      vertical = 8.dp,
    ),
  )
}
