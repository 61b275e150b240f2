/*
 * Builds the sharing prompt: a full-width title, a dimmed description, and a right-aligned button
 * whose click calls onClose. The optional gift card colors tint the button and are also handed to
 * SharingButtonContent, which supplies the button's inner content. Button expects a RowScope
 * composable lambda there, so that class must implement that function type. With a null giftCard,
 * the button falls back to the theme's primary color.
 */
package app.giftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.secondaryTextAlpha
import app.contrast.ContrastColors
import de.belnoza.belnoza.R

class GiftCardSharingScreen(
    private val onClose: () -> Unit,
    private val giftCard: ContrastColors?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.gift_cards_sharing_title),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1,
            )
            // Each spacer gives a 16dp vertical gap, made of 8dp of padding on both sides of an
            // empty box.
            Spacer(Modifier.padding(vertical = 8.dp))
            // Dimmed by secondaryTextAlpha so that the description reads as secondary to the title
            // above it.
            Text(
                text = stringResource(R.string.gift_card_sharing_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(secondaryTextAlpha()),
                style = MaterialTheme.typography.body2,
            )
            Spacer(Modifier.padding(vertical = 8.dp))
            // Arrangement.End pushes the single button to the trailing edge of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Button(
                    onClick = { onClose() },
                    // The gift card's own color, if there is one, otherwise the theme color
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = giftCard?.let { Color(it.backgroundColor) }
                            ?: MaterialTheme.colors.primary,
                    ),
                    content = SharingButtonContent(giftCard),
                )
            }
        }
    }
}
