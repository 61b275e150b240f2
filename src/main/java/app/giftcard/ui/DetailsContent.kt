/*
 * Lays out a gift card details block with a title, a dimmed expense line and a right-aligned
 * delete button. The optional color scheme sets the button's background and, through
 * ButtonLabelContent, its label color. Theme colors are used when the scheme is null.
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
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorScheme

@Composable
private fun DetailsContent(onDelete: () -> Unit, details: ColorScheme?) {
    Column(modifier = Modifier
        .padding(16.dp)) {
        Text(text = stringResource(R.string.gift_card), Modifier.fillMaxWidth(), style = MaterialTheme.typography.body1)
        // Each spacer adds 8dp above and below itself, giving a 16dp gap.
        Spacer(Modifier.padding(vertical = 8.dp))
        // ContentAlpha.medium dims this line below the full-opacity title.
        Text(
            text = stringResource(R.string.expense),
            Modifier
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.padding(vertical = 8.dp))

        // Arrangement.End pushes the single button to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // A null scheme falls back to the theme primary color, and onDelete runs on each
            // click.
            Button(
                onClick = { onDelete() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = details?.let { ComposeColor(it.buttonColor) }
                        ?: MaterialTheme.colors.primary
                )
            ) {
                ButtonLabelContent(details)
            }
        }
    }
}
