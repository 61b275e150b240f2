/*
 * Builds the composable body of one achievement entry: a coloured title, an optional subtitle, and
 * a bottom row with an optional ticket reward and an optional action button. Every piece reads
 * straight from the Achievement state. Resource ids and text are turned into colours and strings
 * during composition, so the returned lambda must run inside a composition where LocalContext is
 * present.
 */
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
import androidx.compose.ui.platform.LocalContext
import app.ui.helpers.resolve
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import app.views.LoadingButton

/**
 * Returns the content as a lambda rather than composing directly, so a caller can hand it to any
 * slot that expects composable content.
 */
fun AchievementDetailsContent(
    state: SettingsAchievementUiState.Achievement
): @Composable () -> Unit {
    return {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null titleColor falls back to Color.Unspecified, so the title then takes its
            // colour from the text style and the current content colour.
            val titleColor = state.titleColor?.let { colorResource(id = it.toInt()) }
            Text(
                text = state.title.resolve(LocalContext.current.resources),
                color = titleColor ?: Color.Unspecified,
                style = MaterialTheme.typography.body1
            )
            // The subtitle is composed only when a description exists, and the theme's background
            // colour is provided as the content colour around it.
            if (state.description != null) {
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colors.background,
                    content = SubtitleText(state = state)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The ticket colors are resource ids, resolved here during composition.
                state.reward?.let { reward ->
                    val background = colorResource(id = reward.ticketBackgroundColor)
                    val foreground = colorResource(id = reward.ticketForegroundColor)
                    // numOfTickets is narrowed with toInt before it is handed on.
                    emphasizedSurface(background, foreground, reward.numOfTickets.toInt(), foreground)
                }
                // With neither reward nor button the row is still emitted, just empty, and under
                // SpaceBetween a lone button sits at the start edge.
                state.button?.let { button ->
                    ActionButton(button = button)
                }
            }
        }
    }
}

/**
 * The button of an achievement row; while loading it shows a progress indicator instead of its
 * label.
 */
@Composable
private fun ActionButton(button: LoadingButton.State) {
    // The context is read once and used for both colour and text resolution below.
    val context = LocalContext.current
    Button(
        onClick = button.listener,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(button.backgroundColor.resolve(context)),
            contentColor = Color(button.color.resolve(context))
        )
    ) {
        // While loading, the indicator replaces the label and is drawn in the label colour;
        // onClick stays attached during that time.
        if (button.loading) {
            CircularProgressIndicator(color = Color(button.color.resolve(context)))
        } else {
            Text(text = button.text.resolve(context.resources))
        }
    }
}
