package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.bumptech.glide.manager.h

/**
 * This returns a plain composable, not a LazyItemScope one, so it can't be passed to item()
 * directly.
 */
fun DescriptionItemContent(
    state: AchievementUiState
): @Composable () -> Unit {
    return {
        Text(
            textAlign = TextAlign.Justify,
            text = h(state.rewardProgram.description),
            style = MaterialTheme.typography.body2
        )
    }
}
