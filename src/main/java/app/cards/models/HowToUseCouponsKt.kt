/*
 * Draws a rounded card containing a heading, a hint line and a small secondary dismiss button. The
 * caller's modifier starts the chain, and the card adds its spacing and background after it.
 * Dismissing only calls onDismiss; whether the hint goes away is up to that callback.
 */
package app.cards.models

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.localColors
import app.designsystem.bubble.LocalTypography
import app.scaffold.ButtonSize
import app.scaffold.ButtonStyle
import app.scaffold.TextButton
import de.belnoza.belnoza.R

@Composable
fun HowToUseCoupons(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // The first padding comes before the background, so it acts as a margin outside the card. The
    // second padding insets the content inside it. Text therefore starts 20 + 16 = 36dp from the
    // start edge, with 8dp between children.
    Column(
        modifier = modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 4.dp)
            .background(
                color = localColors.current.containerColors.containerDefault.default,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.card_details_coupons_how_to_use),
            style = LocalTypography.current.textStyles.smTokens.headlineStyles.regular
        )
        Text(
            stringResource(R.string.card_details_coupons_activate_hint),
            style = LocalTypography.current.textStyles.smTokens.bodyStyles.bold
        )
        // The button keeps no state of its own, so it just forwards each tap to onDismiss.
        TextButton(
            stringResource(R.string.dismiss),
            variant = ButtonStyle.SECONDARY,
            size = ButtonSize.SMALL,
            onClick = onDismiss
        )
    }
}
