package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

fun AchievementTopBarContent(activity: SettingsAchievementActivity): @Composable () -> Unit {
    return {
        // Until uiStates holds a value the screen gets null and shows only its back button.
        achievementScreen(
            state = activity.viewModel.uiStates.observeAsState().value,
            onBackPress = BackPressedAction(activity = activity)
        )
    }
}
