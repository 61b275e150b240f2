/*
 * Draws a full-width outlined button whose content row spreads a leading icon, a body1 label and a
 * trailing chevron across the width, centred vertically. The label and the leading icon come from
 * resource ids, so callers pass only ids, the click handler and optional colours.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import app.designsystem.bubble.localColors

@Composable
fun OutlinedIconButton(
    @StringRes textResId: Int,
    @DrawableRes iconResId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentColor: Color = Color.Unspecified,
    iconColor: Color = localColors.current.iconColors.iconDefault.default,
) = OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), colors = colors) {
    // SpaceBetween pushes the two icons to the edges and leaves the label between them, and it can
    // only do that because the row itself fills the full width.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 4.dp)
    ) {
        // Neither icon has a content description, so only the label is announced, and with the
        // default Color.Unspecified the leading icon is drawn without a tint.
        Icon(painterResource(iconResId), contentDescription = null, tint = contentColor)
        Text(stringResource(textResId), style = MaterialTheme.typography.body1)
        Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null, tint = iconColor)
    }
}
