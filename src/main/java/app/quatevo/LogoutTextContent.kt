/*
 * Compose UI for logging out: a Column holding one full-width, secondary-style text button with
 * the logout label, which calls logoutButton when tapped.
 */
package app.quatevo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.scaffold.ButtonStyle
import app.scaffold.TextButton
import de.belnoza.belnoza.R

@Composable
fun LogoutTextContent(logoutButton: () -> Unit) {
    Column {
        TextButton(
            text = stringResource(R.string.coupon_detail_logout_label),
            onClick = logoutButton,
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonStyle.SECONDARY
        )
    }
}
