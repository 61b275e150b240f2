/*
 * Builds the assistant settings card: a padded column with a heading, a dimmed subheading and a
 * right-aligned button. The button's click handler is StateClickAction(1, state). Its content
 * comes from CardButtonContent. Its background uses the card's dark color when cardInfo is present
 * and the theme's primary color otherwise. A null cardInfo still draws the button, and the same
 * null is passed on to CardButtonContent.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.giftcard.clicks.StateClickAction
import app.ui.compose.CardInfo
import app.ui.content.CardButtonContent

@Composable
fun AssistantSettingsContent(
    cardInfo: CardInfo?,
    state: GiftCardDetailsUiState,
) {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            stringResource(R.string.assistant_settings_heading),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1,
        )

        // Vertical padding on a Spacer becomes its height, so 8.dp above and below gives a 16.dp
        // gap between heading and subheading.
        Spacer(Modifier.padding(vertical = 8.dp))

        // Medium content alpha dims the subheading so it reads as secondary to the full-opacity
        // heading.
        Text(
            stringResource(R.string.assistant_settings_subheading),
            modifier = Modifier
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            style = MaterialTheme.typography.body2,
        )

        Spacer(Modifier.padding(vertical = 8.dp))

        // Arrangement.End pushes the single button to the right edge of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The card's own color, if known, replaces the theme's button color.
            val background = cardInfo?.let { Color(it.darkColor) }
            // The Elvis fallback is evaluated during composition, so the theme color is used
            // whenever cardInfo is null.
            Button(
                onClick = StateClickAction(1, state),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = background ?: MaterialTheme.colors.primary,
                ),
            ) {
                CardButtonContent(cardInfo)
            }
        }
    }
}
