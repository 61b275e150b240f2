package app.ui.listeners

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.scaffold.ButtonSize
import app.scaffold.TextButton
import de.belnoza.belnoza.R

/**
 * A medium text button with the location icon; a click runs openStoreWallCallback.
 */
@Composable
internal fun FindStoresNearbyContent(
    openStoreWallCallback: () -> Unit
) {
    // The label is looked up on every composition.
    val text = stringResource(R.string.card_details_find_stores_nearby)
    TextButton(
        text = text,
        onClick = openStoreWallCallback,
        size = ButtonSize.REGULAR,
        leadingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_klarna_location_20dp),
                contentDescription = "",
            )
        },
    )
}
