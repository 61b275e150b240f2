/*
 * Renders a full-width settings row with an optional icon, a one-line title, an optional subtitle
 * and a trailing switch. The row holds no state of its own: it shows the checked value it is
 * given, and a tap anywhere in it passes the inverse to onToggleSwitch. The caller must store that
 * value and pass it back, or the switch will not change. Title and subtitle are resolved against
 * the current context's resources.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.asset.LocalizedText
import app.ui.helpers.resolve
import de.belnoza.belnoza.R
import l4.b_2

@Composable
fun toggleRow(
    title: LocalizedText,
    checked: Boolean,
    onToggleSwitch: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subTitle: LocalizedText? = null,
    icon: Int? = null,
    iconColor: Int = R.color.color_primary
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The whole row toggles the switch
        Row(modifier = Modifier.fillMaxWidth().clickable { onToggleSwitch(!checked) }) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the only weighted child, so it takes all the width left after the switch
                // and keeps the switch at the end. The exact weight value has no effect when it is
                // the only weighted child.
                Row(
                    modifier = Modifier.weight(8.8f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (icon != null) {
                        // The icon color is a color resource id, resolved with colorResource and
                        // defaulting to color_primary. The 28dp end padding separates the icon
                        // from the text.
                        Icon(
                            painterResource(icon),
                            null,
                            Modifier.padding(end = 28.dp),
                            colorResource(iconColor)
                        )
                    }
                    Column {
                        // A long title is cut to a single line with an ellipsis instead of pushing
                        // the switch aside.
                        Text(
                            title.resolve(LocalContext.current.resources),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )
                        if (subTitle != null) {
                            // The subtitle has no line limit, so it can wrap below the title.
                            Text(
                                subTitle.resolve(LocalContext.current.resources),
                                modifier = y2_2.d(Modifier, b_2.d(currentComposer, 0)),
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                }
                // Clicks are handled by the surrounding row
                Switch(checked = checked, onCheckedChange = null)
            }
        }
    }
}
