/*
 * Draws one selectable option row, 48dp tall: a radio button and label at the start, and an
 * optional secondary text and icon at the end. isSelected drives every visual difference, namely
 * content alpha, label weight and icon tint. The caller owns the selection state and learns of
 * taps only through onSelect.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ShareOption(
    isSelected: Boolean,
    onSelect: () -> Unit,
    startText: String,
    secondaryText: String? = null,
    icon: Int? = null,
) {
    // The whole row handles clicks, so tapping the label, secondary text or icon also selects the
    // option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onSelect() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dims everything inside to medium alpha when unselected; the texts and the unselected
        // icon tint read this value.
        CompositionLocalProvider(
            LocalContentAlpha provides if (isSelected) ContentAlpha.high else ContentAlpha.medium
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so the radio button takes no clicks itself; taps reach the row's
                // clickable instead.
                RadioButton(selected = isSelected, onClick = null, modifier = Modifier.padding(4.dp))
                Text(startText, fontWeight = if (isSelected) FontWeight.SemiBold else null)
            }
            // SpaceBetween on the outer row pushes this group to the far end; when neither
            // secondaryText nor icon is given, it is empty.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                secondaryText?.let {
                    Text(it, fontWeight = if (isSelected) FontWeight.SemiBold else null)
                }
                icon?.let {
                    Icon(
                        painterResource(it),
                        contentDescription = null,
                        tint = if (isSelected) {
                            MaterialTheme.colors.primary
                        } else {
                            // An unselected icon takes the ambient content colour with the alpha
                            // provided above, matching the dimmed text; a selected icon uses the
                            // theme primary.
                            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                        },
                    )
                }
            }
        }
    }
}
