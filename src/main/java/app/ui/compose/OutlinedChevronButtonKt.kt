/*
 * Draws a full-width outlined button whose content is a leading icon, a text label and a trailing
 * right chevron, spread across the row with the space between them. The label and icon arguments
 * are resource ids that are resolved through stringResource and painterResource, so they must
 * refer to existing string and drawable resources. A tap anywhere on the button goes to onClick.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

@Composable
fun outlinedChevronButton(
    label: Int,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    iconColor: Color = Color.Unspecified,
    chevronColor: Color = MaterialTheme.colors.onSurface
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = colors
    ) {
        val verticalPadding = 4.dp
        // The 4dp top and bottom padding adds height inside the button's own content padding.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = verticalPadding, bottom = verticalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content descriptions make both icons decorative, so the label text carries
            // the meaning; the default Unspecified tint leaves the icon's own colors.
            Icon(painterResource(icon), null, tint = iconColor)
            Text(stringResource(label), style = MaterialTheme.typography.body1)
            Icon(painterResource(R.drawable.ic_klarna_chevron_right_12dp), null, tint = chevronColor)
        }
    }
}
