package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.bumptech.glide.manager.h

/**
 * The title is passed through h before it is shown, like the other texts here.
 */
fun TitleItemContent(
    state: AchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        Text(
            text = h(state.rewardProgram.title),
            style = MaterialTheme.typography.h5
        )
    }
}
