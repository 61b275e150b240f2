/*
 * Lays out the notice that a gift card was not shared: a title, a description and one
 * right-aligned button, stacked in a column with 16dp padding. Clicks go to
 * NotSharedButtonClickAction, which receives the optional details state. The button's face is
 * drawn by NotSharedButtonContent using the same contrast palette. Colors come from the palette
 * when it is present and from the Material theme when it is not, so a null palette still renders a
 * complete notice.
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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contrast.ContrastColors
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda

class GiftCardNotSharedContent(
    private val uiState: ContrastColors?,
    private val giftCardState: GiftCardTransactionDetailsUiState?,
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.gift_cards_not_shared_title),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1,
            )
            // Vertical padding on an empty Spacer gives it 16dp of height (8dp above plus 8dp
            // below), which separates the title from the description.
            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            Text(
                text = stringResource(R.string.gift_card_not_shared_description),
                modifier = y2_2.d(Modifier.fillMaxWidth(), l4.b_2.d(currentComposer, 0)),
                style = MaterialTheme.typography.body2,
            )

            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            // Arrangement.End pushes the single button to the right edge of the full-width row.
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The button background is the palette's backgroundColor, or the theme's primary
                // color when no palette is given.
                Button(
                    onClick = NotSharedButtonClickAction(giftCardState),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = uiState?.let { Color(it.backgroundColor) }
                            ?: MaterialTheme.colors.primary
                    ),
                ) {
                    // The button's content lambda runs in the Button's RowScope, and that scope is
                    // passed straight through as its argument.
                    NotSharedButtonContent(uiState)(this)
                }
            }
        }
    }
}
