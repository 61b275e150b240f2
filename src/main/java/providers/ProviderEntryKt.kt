/*
 * Draws one provider row whose whole area is tappable and calls onProviderClick. The row holds a
 * logo slot supplied by the caller, the provider name on a single line and, only when
 * onSignUpClick is not null, a small secondary sign-up button. The name is resolved from its
 * ArgedString against the current context's resources and takes whatever width the logo and button
 * leave.
 */
package providers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors
import de.belnoza.belnoza.R
import app.imagery.ArgedString
import app.scaffold.ButtonSize
import app.scaffold.ButtonStyle
import app.scaffold.TextButton
import app.ui.util.resolveText

@Composable
fun showProviderEntry(
    providerName: ArgedString,
    providerLogo: @Composable RowScope.() -> Unit,
    onProviderClick: () -> Unit,
    onSignUpClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The click lambda is wrapped once and rebuilt only when a different onProviderClick instance
    // is passed; the local name shadows the parameter, so the clickable below receives the
    // wrapper.
    val onProviderClick = remember(onProviderClick) { { onProviderClick.invoke() } }
    // Clickable comes before padding, so the touch area includes the 20 dp and 12 dp insets, while
    // the 48 dp minimum height applies to the padded content.
    Row(
        modifier = modifier
            .clickable(
                onClick = onProviderClick
            )
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Running the slot with this Row as its receiver lets the logo use RowScope modifiers.
        providerLogo.invoke(this)
        val context = LocalContext.current
        Text(
            text = providerName.resolveText(resources = context.resources),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(end = 16.dp),
            color = localColors.current.containerColors.containerDefault.default,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTypography.current.textStyles.smTokens.bodyStyles.regular,
        )
        if (onSignUpClick != null) {
            TextButton(
                text = stringResource(R.string.auth_sign_up),
                onClick = onSignUpClick,
                size = ButtonSize.SMALL,
                variant = ButtonStyle.SECONDARY,
            )
        }
    }
}
