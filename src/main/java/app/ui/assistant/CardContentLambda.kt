/*
 * Draws the body of an assistant card as a composable function object: a row with the state's
 * icon, a title with an optional description, and an optional trailing arrow. The icon, title and
 * arrow are tinted with the state's foreground color. The description sets no color of its own, so
 * it inherits the surrounding content color and only gets an alpha chosen from the theme.
 */
package app.ui.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class CardContentLambda(
    private val state: AssistantCardState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val style = MaterialTheme.typography

        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights of 0.1, 0.8 and 0.1 split the row width. Without the arrow the weights sum
            // to 0.9, so the icon gets about 11% of the width and the text column about 89%.
            Icon(
                painter = painterResource(id = state.icon),
                contentDescription = null,
                modifier = Modifier.weight(0.1f),
                tint = Color(state.foregroundColor)
            )
            Column(
                modifier = Modifier.weight(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.title,
                    color = Color(state.foregroundColor),
                    style = style.body1
                )
                state.description?.let {
                    // Reads the inherited content color that the description Text below also uses.
                    // On a light theme, a luminance of 0.9 gives an alpha of 0.74 and a luminance
                    // of 0.1 gives 0.6. A luminance of exactly 0.5 gives 0.6 on either theme.
                    val luminance = LocalContentColor.current.luminance()

                    val isLight = MaterialTheme.colors.isLight

                    // Higher alpha for light content on a light theme or dark content on a dark theme
                    val alpha = when ((isLight && luminance > 0.5f) || (!isLight && luminance < 0.5f)) {
                        true -> 0.74f
                        false -> 0.6f
                    }

                    Text(
                        modifier = Modifier.alpha(alpha),
                        text = it,
                        style = style.body2,
                    )
                }
            }

            if (state.showArrow) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_next_filled),
                    contentDescription = null,
                    modifier = Modifier.weight(0.1f),
                    tint = Color(state.foregroundColor)
                )
            }

        }
    }
}
