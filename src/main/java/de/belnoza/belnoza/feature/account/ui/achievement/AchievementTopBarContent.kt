package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

fun AchievementTopBarContent(activity: SettingsAchievementActivity): @Composable () -> Unit {
    return {
        // The cast needs uiState to already hold a value; a null value fails it.
        AchievementScreen(
            uiState = activity.viewModel.uiState.observeAsState().value as AchievementUiState,
            onBackPressed = BackPressedAction(activity = activity)
        )
    }
}
