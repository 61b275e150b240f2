package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import colors.StocardColors
import com.bumptech.glide.manager.h
import components.ActionButton

fun AchievementDetailsContent(
    state: AchievementUiState.AchievementDetails
): @Composable () -> Unit {
    return {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // titleColor holds a resource id; without one, Unspecified leaves the text in the
            // theme's color.
            val titleColor = state.titleColor?.let { colorResource(id = it.toInt()) }
            Text(
                text = h(state.title),
                color = titleColor ?: Color.Unspecified,
                style = MaterialTheme.typography.body1
            )
            // The background color applies as content color to the subtitle only, not the title or
            // row.
            if (state.subtitle != null) {
                CompositionLocalProvider(
                    LocalContentColor provides StocardColors.background,
                    content = SubtitleText(state = state)
                )
            }
            // With both present, progress sits at the start and the button at the end; a single
            // child sits at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // color and trackColor are resource ids, resolved here during composition.
                state.progress?.let { progress ->
                    val color = colorResource(id = progress.color)
                    val trackColor = colorResource(id = progress.trackColor)
                    AchievementProgress(progress.value, 0, color, trackColor, progress.label)
                }
                state.button?.let { button ->
                    ActionButton(button = button)
                }
            }
        }
    }
}
