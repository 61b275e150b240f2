/*
 * Adds one lazy-list item for each achievement, drawn by tintedBackground in list order.
 */
package settings.achievement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementUiState
import de.belnoza.belnoza.feature.account.ui.achievement.tintedBackground

private fun LazyListScope.AchievementRowList(
  achievements: List<SettingsAchievementUiState.Achievement>,
) {
  // No key is given, so items are keyed by their position.
  items(achievements) { item ->
    tintedBackground(item)
  }
}
