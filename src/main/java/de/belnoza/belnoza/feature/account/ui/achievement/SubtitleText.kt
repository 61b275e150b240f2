package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.bumptech.glide.manager.h

/**
 * The caller renders this only for a non-null subtitle and sets its content color.
 */
fun SubtitleText(state: AchievementUiState.AchievementDetails): @Composable () -> Unit {
    return {
        Text(
            text = h(state.subtitle),
            style = MaterialTheme.typography.body2
        )
    }
}
