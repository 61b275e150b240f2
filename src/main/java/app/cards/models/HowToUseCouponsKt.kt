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
import app.designsystem.bubble.LocalColors
import app.designsystem.bubble.LocalTypography
import app.ui.component.ButtonStyle
import app.ui.component.ComponentSize
import app.ui.component.TextButton
import de.belnoza.belnoza.R

@Composable
fun HowToUseCoupons(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Padding before background acts as an outer margin of 20dp at the sides and 4dp at the
    // bottom. The padding after it insets content inside the rounded box, so text sits 36dp from
    // each side edge.
    Column(
        modifier = modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 4.dp)
            .background(
                color = LocalColors.current.containerColors.primary.color,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.card_details_coupons_how_to_use),
            style = LocalTypography.current.text.heading.large.regular
        )
        Text(
            stringResource(R.string.card_details_coupons_activate_hint),
            style = LocalTypography.current.text.body.medium.bold
        )
        TextButton(
            stringResource(R.string.dismiss),
            style = ButtonStyle.SECONDARY,
            size = ComponentSize.SMALL,
            onClick = onDismiss
        )
    }
}
