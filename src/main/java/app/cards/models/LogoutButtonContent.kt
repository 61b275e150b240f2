/*
 * Draws a single full-width secondary text button labelled with the logout string; its click calls
 * the state's onLogoutClick.
 */
package app.cards.models

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.ButtonStyle
import components.TextButton
import de.belnoza.belnoza.R

@Composable
fun LogoutButtonContent(state: LogoutButtonEpoxyModel) {
    val modifier = Modifier
    // The Column wraps the single button, and fillMaxWidth stretches it across the column.
    Column {
        TextButton(
            text = stringResource(R.string.stocloud_logout_button_text),
            onClick = state.onLogoutClick,
            modifier = modifier.fillMaxWidth(),
            buttonStyle = ButtonStyle.SECONDARY,
        )
    }
}
