/*
 * Draws a small pill-shaped label: a row holding an optional icon and a line of text, set on a
 * circle-shaped background with an optional 1dp outline. Colors and the text style come from the
 * app theme defaults unless the caller passes its own.
 */
package app.scaffold

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TextThemeDefaults

@Composable
internal fun showBadge(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    border: Color? = null,
    backgroundColor: Color = AppColors.LocalLightColors.current.dimensions.base.defaultColor,
    textColor: Color = AppColors.lightColors.colors.base.defaultColor,
    ){
       // Modifiers apply in order: the outline is added only when a border color is given, then
       // the background and the clip share the circle shape, and padding comes last so the 8dp and
       // 4dp insets sit inside the filled pill.
       Row(
           modifier = (if (border != null)
               modifier.border(BorderStroke(1.dp, border), CircleShape) //Set the border if not null
               else modifier)
               .background(backgroundColor, CircleShape)
               .clip(CircleShape)
               .padding(horizontal = 8.dp, vertical = 4.dp),
           horizontalArrangement = Arrangement.spacedBy(4.dp),
           verticalAlignment = Alignment.CenterVertically
       ) {
           // Without an icon the row holds only the text, so the 4dp spacing between children
           // never shows.
           if (icon != null)
               Icon(
                   painter = painterResource(icon),
                   contentDescription = null
               )
           Text(
               text = text,
               style = TextThemeDefaults.LocalTextTheme.current.fontWeights.plain.small.style,
               color = textColor
           )
    }


}
