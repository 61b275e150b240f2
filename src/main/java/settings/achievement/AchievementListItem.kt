/*
 * Adds one lazy-list item that shows the achievement card for the whole UI state, with a
 * composition local overridden around the card.
 */
package settings.achievement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.CompositionLocalProvider
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementUiState
import de.belnoza.belnoza.feature.account.ui.achievement.achievementCard
import l4.b_2
import app.util2.s0_2

private fun LazyListScope.AchievementListItem(
  achievements: SettingsAchievementUiState,
) {
  item {
    // The override reaches only the card inside this item; other list items keep their own value.
    CompositionLocalProvider(s0_2.a_5 provides b_2.d()) {
      achievementCard(achievements)
    }
  }
}
