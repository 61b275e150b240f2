/*
 * Compose buttons that show a card-linked coupon's state: a request-activation button, an
 * active-status button and a new-coupon button. All three are built on the shared TextButton with
 * text from string resources, and the two that show icons give them an empty content description.
 */
package app.cardetail.observers

import androidx.annotation.DrawableRes
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.scaffold.ButtonSize
import app.scaffold.TextButton
import de.belnoza.belnoza.R

/**
 * The default onClick does nothing, so callers that need a reaction must pass one.
 */
@Composable
internal fun showRequestActivation(
    @DrawableRes icon: Int,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    TextButton(
        text = stringResource(R.string.card_linked_coupon_request_activation),
        size = size,
        enabled = enabled,
        modifier = modifier,
        onClick = onClick,
        leadingIcon = { Icon(painterResource(icon), "") }
    )
}

@Composable
internal fun showActiveStatus(
    @DrawableRes icon: Int,
    size: ButtonSize,
    modifier: Modifier = Modifier
) {
    // The empty onClick makes this button a status label, drawn in the coupon-active colour with
    // white text.
    TextButton(
        text = stringResource(R.string.card_linked_coupon_active),
        size = size,
        modifier = modifier,
        onClick = {},
        colors = ButtonDefaults.buttonColors(colorResource(R.color.coupon_active_color)),
        textColor = colorResource(R.color.white),
        leadingIcon = { Icon(painterResource(icon), "") }
    )
}

/**
 * Marks a coupon that arrived since the list was last seen. onMarkUsedClick runs when it is
 * tapped.
 */
@Composable
internal fun showMarkAsUsed(onMarkUsedClick: () -> Unit) {
    // Unlike the other two buttons, this one is always SMALL and has no icon and no custom colour.
    TextButton(
        text = stringResource(R.string.card_linked_coupon_new),
        size = ButtonSize.SMALL,
        onClick = onMarkUsedClick,
    )
}
