package providers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.localColors
import de.belnoza.belnoza.R

/**
 * Logo slot of a store that is not in the list: a card icon on the same 58×42 dp rounded tile a
 * predefined logo takes, so the names of both kinds of rows line up.
 */
@Composable
fun CustomProviderLogo(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .width(58.dp)
            .height(42.dp)
            .background(localColors.current.containerColors.containerHovered.default, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_klarna_card_loyalty_20dp),
            contentDescription = null,
            tint = localColors.current.iconColors.iconDefault.default,
        )
    }
}
